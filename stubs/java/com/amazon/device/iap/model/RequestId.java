// Stand-in for Amazon IAP 2.0's RequestId.
package com.amazon.device.iap.model;

public class RequestId
{
	private final String m_Id = java.util.UUID.randomUUID().toString();

	@Override
	public String toString() { return m_Id; }
}
