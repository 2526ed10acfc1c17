// Play Billing Library stand-in
package com.android.billingclient.api;

public class QueryProductDetailsParams
{
	java.util.List<Product> m_List;
	public static QueryProductDetailsParams newBuilder() { return new QueryProductDetailsParams(); }
	public QueryProductDetailsParams setProductList(java.util.List<Product> list) { m_List = list; return this; }

	public static class Product
	{
		String m_Id;
		public static Product newBuilder() { return new Product(); }
		public Product setProductId(String id) { m_Id = id; return this; }
		/**
		 * Ignores the type, which the library requires and sends.
		 */
		public Product setProductType(String t) { return this; }
		public Product build() { return this; }
	}

	public QueryProductDetailsParams build() { return this; }
}
