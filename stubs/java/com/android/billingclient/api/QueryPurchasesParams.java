// Play Billing Library stand-in
package com.android.billingclient.api;

public class QueryPurchasesParams
{
	public static QueryPurchasesParams newBuilder() { return new QueryPurchasesParams(); }
	/**
	 * Ignores the type, unlike the library.
	 */
	public QueryPurchasesParams setProductType(String t) { return this; }
	public QueryPurchasesParams build() { return this; }
}
