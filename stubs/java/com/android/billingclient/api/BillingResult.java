// Play Billing Library stand-in
package com.android.billingclient.api;

public class BillingResult
{
	final int m_Code;
	BillingResult(int code) { m_Code = code; }
	public int getResponseCode() { return m_Code; }
}
