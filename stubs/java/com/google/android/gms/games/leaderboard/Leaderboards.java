/* Stand-in for Google Play Games' Leaderboards API. */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

/**
 * Declares only three of the library's Leaderboards calls.
 */
public interface Leaderboards
{
	interface SubmitScoreResult extends Result { }
	Intent getAllLeaderboardsIntent(GoogleApiClient client);
	Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId);
	PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient client, String leaderboardId, long score);
}
