/*
 * Holds one GoogleApiClient built in setup from the CLIENT_* bits; setup must run before onStart,
 * signOut, reconnectClient or onStop, which use the client directly. The helper is both connection
 * callback and failure listener, so connect results arrive at onConnected and onConnectionFailed,
 * which tell the GameHelperListener. A failure's error code is kept for hasSignInError and
 * getSignInError and is cleared by the next connect attempt. m_ConnectOnStart decides whether
 * onStart connects again.
 */
package com.Lanberex.OEAndroid.GooglePlayGameServices;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.Lanberex.OEAndroid.Social.GPGSHandler;
import com.Lanberex.OEAndroid.Utils.GeneralUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;

// Keeps the Play Games API client: connects it, disconnects it and tells its listener how sign-in went
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
	public interface GameHelperListener
	{
		void onSignInFailed();
		void onSignInSucceeded();
	}

	// Why sign-in failed: the failed connection's error code
	public static class SignInFailureReason
	{
		private final int m_ServiceErrorCode;

		public SignInFailureReason(int ServiceErrorCode)
		{
			m_ServiceErrorCode = ServiceErrorCode;
		}

		public int getServiceErrorCode()
		{
			return m_ServiceErrorCode;
		}
	}

	private Activity m_Activity;
	private final int m_RequestedClients;
	private GameHelperListener m_Listener = null;
	private GoogleApiClient m_GoogleApiClient = null;
	private SignInFailureReason m_SignInFailureReason = null;
	// Cleared when the user signs out, so the next start does not sign in again
	private boolean m_ConnectOnStart = true;
	private boolean m_DebugLog = false;

	public GameHelper(Activity activity, int clientsToUse)
	{
		// Replaced in onStart, so dialogs are built on the activity last started.
		m_Activity = activity;
		m_RequestedClients = clientsToUse;
	}

	public void enableDebugLog(boolean enabled)
	{
		m_DebugLog = enabled;
	}

	// Builds the API client for the requested clients (GPGSHandler.CLIENT_* bits)
	public void setup(GameHelperListener listener)
	{
		m_Listener = listener;
		// Passing this for both callbacks routes every connect outcome to the overrides below.
		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(m_Activity, this, this);
		if ((m_RequestedClients & GPGSHandler.CLIENT_GAMES) != 0)
			builder.addApi(Games.API);
		// With both bits set the client carries both Games.API and Drive.API; with neither bit it
		// carries no API.
		if ((m_RequestedClients & GPGSHandler.CLIENT_SNAPSHOT) != 0)
			builder.addApi(Drive.API);
		m_GoogleApiClient = builder.build();
	}

	public void onStart(Activity act)
	{
		m_Activity = act;
		// After signOut this stays false until beginUserInitiatedSignIn, so starts do not
		// reconnect.
		if (m_ConnectOnStart)
			Connect();
	}

	public void onStop()
	{
		// Leaves m_ConnectOnStart as it is, so the next onStart reconnects unless the user signed
		// out.
		m_GoogleApiClient.disconnect();
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent)
	{
		// This helper starts no activity of its own (a failed sign-in is reported, not resolved)
	}

	public GoogleApiClient getApiClient()
	{
		return m_GoogleApiClient;
	}

	public boolean isSignedIn()
	{
		// False before setup as well as while disconnected.
		return m_GoogleApiClient != null && m_GoogleApiClient.isConnected();
	}

	public void beginUserInitiatedSignIn()
	{
		// Set again so that later starts reconnect after an earlier signOut.
		m_ConnectOnStart = true;
		Connect();
	}

	public void signOut()
	{
		DebugLog("Signing out");
		m_ConnectOnStart = false;
		m_GoogleApiClient.disconnect();
	}

	public Dialog makeSimpleDialog(String text)
	{
		return makeSimpleDialog(null, text);
	}

	public Dialog makeSimpleDialog(String title, String text)
	{
		return new AlertDialog.Builder(m_Activity).setTitle(title).setMessage(text).setNeutralButton(android.R.string.ok, null).create();
	}

	public String getInvitationId()
	{
		// No multiplayer client is requested, so no invitation arrives
		return null;
	}

	public void reconnectClient()
	{
		// Disconnect first, then connect again; Connect also clears any stored failure.
		m_GoogleApiClient.disconnect();
		Connect();
	}

	public boolean hasSignInError()
	{
		return m_SignInFailureReason != null;
	}

	public SignInFailureReason getSignInError()
	{
		return m_SignInFailureReason;
	}

	@Override
	public void onConnected(Bundle connectionHint)
	{
		DebugLog("Connected");
		// The listener given to setup; it must be set before any connect.
		m_Listener.onSignInSucceeded();
	}

	@Override
	public void onConnectionSuspended(int cause)
	{
		DebugLog("Connection suspended: " + cause);
		// A suspended connection is retried at once, through Connect, which clears any earlier
		// failure.
		Connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result)
	{
		DebugLog("Connection failed: " + result.getErrorCode());
		// Stored before the listener is called, so the listener can read it through
		// getSignInError.
		m_SignInFailureReason = new SignInFailureReason(result.getErrorCode());
		m_Listener.onSignInFailed();
	}

	private void Connect()
	{
		// Cleared so that hasSignInError is false while the new attempt runs.
		m_SignInFailureReason = null;
		m_GoogleApiClient.connect();
	}

	private void DebugLog(String Text)
	{
		if (m_DebugLog)
			GeneralUtils.Log("GameHelper: " + Text);
	}
}
