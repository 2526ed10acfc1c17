// Stand-in for Amazon IAP 2.0's UserData; the marketplace is a country code.
package com.amazon.device.iap.model;

public class UserData
{
	private final String m_Marketplace;

	public UserData(String marketplace) { m_Marketplace = marketplace; }
	public String getMarketplace() { return m_Marketplace; }
}
