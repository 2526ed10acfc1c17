package com.Lanberex.OEAndroid.Social;

import android.content.Intent;

public class SocialManager
{
	public enum SocialEventType { SOCIAL_EVENT_NONE, SOCIAL_EVENT_DID_SIGN_IN, SOCIAL_EVENT_DID_SIGN_IN_FAIL, SOCIAL_EVENT_DID_SIGN_OUT, SOCIAL_EVENT_OVERLAY_DID_SHOW, SOCIAL_EVENT_OVERLAY_DID_HIDE, SOCIAL_EVENT_ACHIEVEMENT_DID_UNLOCK, SOCIAL_EVENT_ACHIEVEMENT_DID_UNLOCK_FAIL, SOCIAL_EVENT_LEADERBOARD_DID_SUBMIT, SOCIAL_EVENT_LEADERBOARD_DID_SUBMIT_FAIL }
	public enum SocialOverlayType { SOCIAL_OVERLAY_DEFAULT, SOCIAL_OVERLAY_ACHIEVEMENTS, SOCIAL_OVERLAY_LEADERBOARDS }
	public boolean NativeCanSupportAPI(int APIType) { return false; }
	public void Initialise() { }
	public boolean NativeIsInitialised() { return false; }
	public void SignIn() { }
	public void SignOut() { }
	public void ShowOverlay(int APIType, int OverlayType, String LeaderboardID) { }
	public void UnlockAchievement(int APIType, String AchievementID, float Percentage) { }
	public void SubmitLeaderboard(int APIType, String LeaderboardID, long Score) { }
	public void OnActivityStart() { }
	public void OnActivityStop() { }
	public void OnActivityResult(int requestCode, int resultCode, Intent data) { }
	public void OnDestroy() { }
}
