// Play Billing Library stand-in
package com.android.billingclient.api;

public class ConsumeParams
{
	String m_Token;
	/**
	 * Builder and params are one object here, unlike the library.
	 */
	public static ConsumeParams newBuilder() { return new ConsumeParams(); }
	public ConsumeParams setPurchaseToken(String t) { m_Token = t; return this; }
	public ConsumeParams build() { return this; }
}
