/*
 * Stand-in for Google Play services' GoogleApiClient: connecting signs in the device's local player
 * for the APIs it was built with; the callback arrives on the main thread.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.HashSet;
import java.util.Set;

public class GoogleApiClient
{
	public interface ConnectionCallbacks
	{
		void onConnected(Bundle connectionHint);
		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener
	{
		void onConnectionFailed(ConnectionResult result);
	}

	public static final class Builder
	{
		private final GoogleApiClient m_Client = new GoogleApiClient();

		public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener)
		{
			m_Client.m_Callbacks = callbacks;
		}

		public Builder addApi(Api api)
		{
			m_Client.m_Apis.add(api);
			return this;
		}

		public GoogleApiClient build()
		{
			return m_Client;
		}
	}

	private final Set<Api> m_Apis = new HashSet<>();
	private ConnectionCallbacks m_Callbacks;
	private volatile boolean m_Connecting = false, m_Connected = false;

	public void connect()
	{
		if (m_Connecting || m_Connected)
			return;
		m_Connecting = true;
		new Handler(Looper.getMainLooper()).post(() ->
		{
			// A disconnect before this runs cancels the connection
			if (m_Connecting)
			{
				m_Connecting = false;
				m_Connected = true;
				m_Callbacks.onConnected(null);
			}
		});
	}

	public void disconnect()
	{
		m_Connecting = m_Connected = false;
	}

	public boolean isConnected()
	{
		return m_Connected;
	}

	public boolean hasConnectedApi(Api api)
	{
		return m_Connected && m_Apis.contains(api);
	}
}
