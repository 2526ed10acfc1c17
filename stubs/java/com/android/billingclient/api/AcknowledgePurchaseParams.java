// Play Billing Library stand-in
package com.android.billingclient.api;

/**
 * newBuilder gives the params object itself, unlike Play Billing's separate Builder class.
 */
public class AcknowledgePurchaseParams
{
	String m_Token;
	public static AcknowledgePurchaseParams newBuilder() { return new AcknowledgePurchaseParams(); }
	public AcknowledgePurchaseParams setPurchaseToken(String t) { m_Token = t; return this; }
	public AcknowledgePurchaseParams build() { return this; }
}
