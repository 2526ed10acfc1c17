/* Stand-in for Google Play services' Status: a call's status code. */
package com.google.android.gms.common.api;

public class Status
{
	private final int m_StatusCode;

	public Status(int StatusCode)
	{
		m_StatusCode = StatusCode;
	}

	public int getStatusCode()
	{
		return m_StatusCode;
	}
}
