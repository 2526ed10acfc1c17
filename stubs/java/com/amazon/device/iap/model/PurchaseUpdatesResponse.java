// Stand-in for Amazon IAP 2.0's PurchaseUpdatesResponse.
package com.amazon.device.iap.model;

import java.util.List;

/**
 * No request status here, unlike Amazon's PurchaseUpdatesResponse.
 */
public class PurchaseUpdatesResponse
{
	private final List<Receipt> m_Receipts;
	private final boolean m_HasMore;

	public PurchaseUpdatesResponse(List<Receipt> receipts, boolean hasMore)
	{
		m_Receipts = receipts;
		m_HasMore = hasMore;
	}

	public List<Receipt> getReceipts() { return m_Receipts; }
	public boolean hasMore() { return m_HasMore; }
}
