/*
 * Routes native's cloud calls to the Play Games handler held by the social manager. The handler is
 * looked up again on every call, so each call except NativeCloudIsSupported does nothing until the
 * social manager exists and returns a handler.
 */
package com.Lanberex.OEAndroid.Cloud.Google;

import com.Lanberex.OEAndroid.Cloud.CloudManager;
import com.Lanberex.OEAndroid.Engine;
import com.Lanberex.OEAndroid.Social.GPGSHandler;

// Cloud saves through Play Games saved games, on the social manager's GPGSHandler (once initialised)
public class GoogleCloudManager extends CloudManager
{
	/**
	 * Null while g_SocialManager is unset or gives no handler; callers check before each use.
	 */
	private GPGSHandler GetHandler()
	{
		return (Engine.g_SocialManager != null) ? Engine.g_SocialManager.GetGPGSHandler() : null;
	}

	@Override
	public boolean NativeCloudIsSupported()
	{
		// Reports support even with no handler yet, so native asks NativeCloudIsSignedIn for the
		// actual state.
		return true;
	}

	@Override
	public void SignIn()
	{
		if (GetHandler() != null)
			GetHandler().beginUserInitiatedSignIn();
	}

	@Override
	public void SignOut()
	{
		if (GetHandler() != null)
			GetHandler().signOut();
	}

	@Override
	public boolean NativeCloudIsSignedIn()
	{
		GPGSHandler handler = GetHandler();
		// False when there is no handler, as well as when the handler is not signed in.
		return handler != null && handler.NativeIsSignedIn();
	}

	@Override
	public void LoadFilesFromCloud()
	{
		if (GetHandler() != null)
			GetHandler().SavedGameLoadSnapshot("");
	}

	@Override
	public void SaveFilesToCloud()
	{
		if (GetHandler() != null)
			GetHandler().SavedGameSaveSnapshot("");
	}

	@Override
	public void ShowUI()
	{
		if (GetHandler() != null)
			GetHandler().SavedGameShowUI();
	}
}
