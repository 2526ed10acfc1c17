// Stand-in for Amazon IAP 2.0's Receipt; the local store refunds none.
package com.amazon.device.iap.model;

public class Receipt
{
	private final String m_ReceiptId = java.util.UUID.randomUUID().toString();
	private final String m_Sku;

	public Receipt(String sku) { m_Sku = sku; }
	public String getReceiptId() { return m_ReceiptId; }
	public String getSku() { return m_Sku; }
	public boolean isCanceled() { return false; }
}
