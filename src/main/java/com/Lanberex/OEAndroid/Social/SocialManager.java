package com.Lanberex.OEAndroid.Social;

import android.content.Intent;

import com.Lanberex.OEAndroid.Defines;
import com.Lanberex.OEAndroid.Engine;

public class SocialManager
{
	// Ordinals go to native with each social event; the first is the 'none' fallback
	public enum SocialEventType
	{
		SOCIAL_EVENT_NONE,
		SOCIAL_EVENT_DID_SIGN_IN,
		SOCIAL_EVENT_DID_SIGN_IN_FAIL,
		SOCIAL_EVENT_DID_SIGN_OUT,
		SOCIAL_EVENT_OVERLAY_DID_SHOW,
		SOCIAL_EVENT_OVERLAY_DID_HIDE,
		SOCIAL_EVENT_ACHIEVEMENT_DID_UNLOCK,
		SOCIAL_EVENT_ACHIEVEMENT_DID_UNLOCK_FAIL,
		SOCIAL_EVENT_LEADERBOARD_DID_SUBMIT,
		SOCIAL_EVENT_LEADERBOARD_DID_SUBMIT_FAIL
	}

	// Overlay asked for by native (ordinal); GPGSHandler compares them in this order
	public enum SocialOverlayType
	{
		SOCIAL_OVERLAY_DEFAULT,
		SOCIAL_OVERLAY_ACHIEVEMENTS,
		SOCIAL_OVERLAY_LEADERBOARDS
	}

	// Social API named by native (ordinal); the first is the 'none' fallback
	public enum SocialAPIType
	{
		SOCIAL_API_NONE,
		SOCIAL_API_GOOGLE_PLAY_GAMES
	}

	private GPGSHandler m_GPGSHandler = null;
	private volatile boolean m_Initialised = false;

	public SocialManager()
	{
		// Play Games is there on GooglePlay builds only; saved games need the snapshot client
		if (Engine.g_StoreType == Defines.StoreType.GooglePlay)
			m_GPGSHandler = new GPGSHandler(GPGSHandler.CLIENT_GAMES | GPGSHandler.CLIENT_SNAPSHOT);
	}

	// The Play Games handler once initialised (null before, and on other stores), for the cloud manager
	public GPGSHandler GetGPGSHandler()
	{
		return m_Initialised ? m_GPGSHandler : null;
	}

	public boolean NativeCanSupportAPI(int APIType)
	{
		return m_GPGSHandler != null && APIType == SocialAPIType.SOCIAL_API_GOOGLE_PLAY_GAMES.ordinal();
	}

	public void Initialise()
	{
		if (m_GPGSHandler != null && !m_Initialised)
		{
			m_GPGSHandler.OnActivityCreate();
			m_Initialised = true;
		}
	}

	public boolean NativeIsInitialised()
	{
		return m_Initialised;
	}

	public void SignIn()
	{
		if (m_Initialised)
			m_GPGSHandler.beginUserInitiatedSignIn();
	}

	public void SignOut()
	{
		if (m_Initialised)
			m_GPGSHandler.signOut();
	}

	public void ShowOverlay(int APIType, int OverlayType, String LeaderboardID)
	{
		if (IsPlayGames(APIType))
			m_GPGSHandler.ShowOverlay(OverlayType, LeaderboardID);
	}

	public void UnlockAchievement(int APIType, String AchievementID, float Percentage)
	{
		if (IsPlayGames(APIType))
			m_GPGSHandler.UnlockAchievement(AchievementID, Percentage);
	}

	public void SubmitLeaderboard(int APIType, String LeaderboardID, long Score)
	{
		if (IsPlayGames(APIType))
			m_GPGSHandler.SubmitLeaderboard(LeaderboardID, Score);
	}

	// The activity's lifecycle reaches GPGSHandler only after Initialise, which creates its helper
	public void OnActivityStart()
	{
		if (m_Initialised)
			m_GPGSHandler.OnActivityStart();
	}

	public void OnActivityStop()
	{
		if (m_Initialised)
			m_GPGSHandler.OnActivityStop();
	}

	public void OnActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (m_Initialised)
			m_GPGSHandler.OnActivityResult(requestCode, resultCode, data);
	}

	public void OnDestroy()
	{
		if (m_GPGSHandler != null)
			m_GPGSHandler.Destroy();
	}

	private boolean IsPlayGames(int APIType)
	{
		return m_Initialised && APIType == SocialAPIType.SOCIAL_API_GOOGLE_PLAY_GAMES.ordinal();
	}
}
