// Play Billing Library stand-in
package com.android.billingclient.api;

public class Purchase
{
	public @interface PurchaseState { int PURCHASED = 1; }
	final String m_Id;
	/**
	 * A random UUID here; Google Play issues real tokens.
	 */
	final String m_Token = java.util.UUID.randomUUID().toString();
	boolean m_Acknowledged;
	Purchase(String id) { m_Id = id; }
	public java.util.List<String> getProducts() { return java.util.Arrays.asList(m_Id); }
	// Only paid purchases are made here
	public int getPurchaseState() { return PurchaseState.PURCHASED; }
	public String getPurchaseToken() { return m_Token; }
	public boolean isAcknowledged() { return m_Acknowledged; }
}
