// Stand-in for Amazon IAP 2.0's UserDataResponse.
package com.amazon.device.iap.model;

public class UserDataResponse
{
	private final UserData m_UserData;

	public UserDataResponse(UserData userData) { m_UserData = userData; }
	public UserData getUserData() { return m_UserData; }
}
