package com.google.android.gms.games;

import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.snapshot.Snapshots;

public final class Games
{
	public static final Achievements Achievements = null;
	public static final Leaderboards Leaderboards = null;
	public static final Snapshots Snapshots = null;
	public static final Players Players = null;
}
