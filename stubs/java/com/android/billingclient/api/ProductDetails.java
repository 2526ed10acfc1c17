// Play Billing Library stand-in
package com.android.billingclient.api;

public class ProductDetails
{
	final String[] m_Fields;
	ProductDetails(String[] fields) { m_Fields = fields; }
	public String getProductId() { return m_Fields[0]; }
	public String getTitle() { return m_Fields[1]; }
	public String getDescription() { return m_Fields[2]; }
	/**
	 * Returns itself, never null, unlike the library's offer object.
	 */
	public ProductDetails getOneTimePurchaseOfferDetails() { return this; }
	public String getFormattedPrice() { return m_Fields[3]; }
	public String getPriceCurrencyCode() { return m_Fields[4]; }
}
