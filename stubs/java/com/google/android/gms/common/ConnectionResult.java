/* Stand-in for Google Play services' ConnectionResult: why a GoogleApiClient failed to connect. */
package com.google.android.gms.common;

public class ConnectionResult
{
	private final int m_ErrorCode;

	public ConnectionResult(int ErrorCode)
	{
		m_ErrorCode = ErrorCode;
	}

	public int getErrorCode()
	{
		return m_ErrorCode;
	}
}
