// Stand-in for Amazon IAP 2.0's ProductDataResponse.
package com.amazon.device.iap.model;

import java.util.*;

/**
 * No request status here, unlike Amazon's ProductDataResponse.
 */
public class ProductDataResponse
{
	private final Map<String, Product> m_ProductData;
	private final Set<String> m_UnavailableSkus;

	public ProductDataResponse(Map<String, Product> productData, Set<String> unavailableSkus)
	{
		m_ProductData = productData;
		m_UnavailableSkus = unavailableSkus;
	}

	public Map<String, Product> getProductData() { return m_ProductData; }
	public Set<String> getUnavailableSkus() { return m_UnavailableSkus; }
}
