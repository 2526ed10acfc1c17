/* Stand-in for Google Play Games' Achievements API. */
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

/**
 * Declares only two of the library's Achievements calls.
 */
public interface Achievements
{
	interface UpdateAchievementResult extends Result { }
	Intent getAchievementsIntent(GoogleApiClient client);
	PendingResult<UpdateAchievementResult> unlockImmediate(GoogleApiClient client, String id);
}
