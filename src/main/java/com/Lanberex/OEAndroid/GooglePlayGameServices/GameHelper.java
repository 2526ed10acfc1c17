package com.Lanberex.OEAndroid.GooglePlayGameServices;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper
{
	public interface GameHelperListener
	{
		void onSignInFailed();
		void onSignInSucceeded();
	}

	public static class SignInFailureReason
	{
	}

	public GameHelper(Activity activity, int clientsToUse) { }
	public void enableDebugLog(boolean enabled) { }
	public void setup(GameHelperListener listener) { }
	public void onStart(Activity act) { }
	public void onStop() { }
	public void onActivityResult(int requestCode, int responseCode, Intent intent) { }
	public GoogleApiClient getApiClient() { return null; }
	public boolean isSignedIn() { return false; }
	public void beginUserInitiatedSignIn() { }
	public void signOut() { }
	public Dialog makeSimpleDialog(String text) { return null; }
	public Dialog makeSimpleDialog(String title, String text) { return null; }
	public String getInvitationId() { return null; }
	public void reconnectClient() { }
	public boolean hasSignInError() { return false; }
	public SignInFailureReason getSignInError() { return null; }
}
