// Play Billing Library stand-in
package com.android.billingclient.api;

public class BillingFlowParams
{
	java.util.List<ProductDetailsParams> m_List;
	/**
	 * This builder is the params object, not the library's separate Builder.
	 */
	public static BillingFlowParams newBuilder() { return new BillingFlowParams(); }
	public BillingFlowParams setProductDetailsParamsList(java.util.List<ProductDetailsParams> list) { m_List = list; return this; }

	public static class ProductDetailsParams
	{
		ProductDetails m_Details;
		public static ProductDetailsParams newBuilder() { return new ProductDetailsParams(); }
		public ProductDetailsParams setProductDetails(ProductDetails d) { m_Details = d; return this; }
		public ProductDetailsParams build() { return this; }
	}

	public BillingFlowParams build() { return this; }
}
