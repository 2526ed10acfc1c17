// Stand-in for Amazon IAP 2.0's Product.
package com.amazon.device.iap.model;

/**
 * No product type here, unlike Amazon's Product.
 */
public class Product
{
	private final String m_Sku, m_Title, m_Description, m_Price;

	public Product(String sku, String title, String description, String price)
	{
		m_Sku = sku;
		m_Title = title;
		m_Description = description;
		m_Price = price;
	}

	public String getSku() { return m_Sku; }
	public String getTitle() { return m_Title; }
	public String getDescription() { return m_Description; }
	public String getPrice() { return m_Price; }
}
