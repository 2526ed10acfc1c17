// Stand-in for Amazon IAP 2.0's PurchaseResponse.
package com.amazon.device.iap.model;

/**
 * No user data here, unlike Amazon's PurchaseResponse.
 */
public class PurchaseResponse
{
	public enum RequestStatus { SUCCESSFUL, FAILED, INVALID_SKU, ALREADY_PURCHASED, NOT_SUPPORTED }

	private final RequestId m_RequestId = new RequestId();
	private final RequestStatus m_Status;
	private final Receipt m_Receipt;

	public PurchaseResponse(RequestStatus status, Receipt receipt)
	{
		m_Status = status;
		m_Receipt = receipt;
	}

	public RequestId getRequestId() { return m_RequestId; }
	public RequestStatus getRequestStatus() { return m_Status; }
	public Receipt getReceipt() { return m_Receipt; }
}
