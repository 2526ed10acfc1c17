/*
 * Stand-in for Google Play Games' entry point (Games) and its server: unlocked achievements, best
 * scores and saved snapshots live in memory. Only a test's own call sets the current player or
 * makes a snapshot conflict.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotEntity;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Games
{
	public static final Api API = new Api();

	// The server's state
	public static final Set<String> Unlocked = ConcurrentHashMap.newKeySet();
	public static final Map<String, Long> Scores = new ConcurrentHashMap<>();
	public static final Map<String, byte[]> Saved = new ConcurrentHashMap<>();
	private static final Map<String, byte[]> s_Conflicts = new ConcurrentHashMap<>();
	private static volatile Player s_Player = null;

	// Test only: the player of the device's account, none when Name is null
	public static void SetCurrentPlayer(final String Name, final String Id)
	{
		s_Player = (Name == null) ? null : new Player()
		{
			public String getDisplayName() { return Name; }
			public String getPlayerId() { return Id; }
		};
	}

	// Test only: opening the snapshot Name meets Other, a version saved elsewhere, until resolved
	public static void MakeConflict(String Name, byte[] Other)
	{
		s_Conflicts.put(Name, Other);
	}

	// One result for every call: its status and, for snapshots, what was opened
	private static final class GamesResult implements Achievements.UpdateAchievementResult, Leaderboards.SubmitScoreResult, Snapshots.OpenSnapshotResult, Snapshots.CommitSnapshotResult
	{
		private final int m_Code;
		private final Snapshot m_Snapshot, m_Conflicting;

		GamesResult(int Code, Snapshot Opened, Snapshot Conflicting)
		{
			m_Code = Code;
			m_Snapshot = Opened;
			m_Conflicting = Conflicting;
		}

		public Status getStatus() { return new Status(m_Code); }
		public Snapshot getSnapshot() { return m_Snapshot; }
		public Snapshot getConflictingSnapshot() { return m_Conflicting; }
		/**
		 * Built from the snapshot name here; the library's conflict id is an opaque string from
		 * its conflict result.
		 */
		public String getConflictId() { return (m_Conflicting == null) ? null : "conflict:" + m_Snapshot.getMetadata().getUniqueName(); }
	}

	public static final Players Players = client -> s_Player;

	public static final Achievements Achievements = new Achievements()
	{
		public Intent getAchievementsIntent(GoogleApiClient client)
		{
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}

		public PendingResult<UpdateAchievementResult> unlockImmediate(GoogleApiClient client, String id)
		{
			Unlocked.add(id);
			return new PendingResult<>(new GamesResult(GamesStatusCodes.STATUS_OK, null, null));
		}
	};

	public static final Leaderboards Leaderboards = new Leaderboards()
	{
		public Intent getAllLeaderboardsIntent(GoogleApiClient client)
		{
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
		}

		public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId)
		{
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES").putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId);
		}

		public PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient client, String leaderboardId, long score)
		{
			// A board keeps the player's best score
			Scores.merge(leaderboardId, score, Math::max);
			return new PendingResult<>(new GamesResult(GamesStatusCodes.STATUS_OK, null, null));
		}
	};

	public static final Snapshots Snapshots = new Snapshots()
	{
		// Title, add and delete buttons and the display limit are all ignored; the library's
		// screen uses them.
		public Intent getSelectSnapshotIntent(GoogleApiClient client, String title, boolean allowAddButton, boolean allowDelete, int maxSnapshots)
		{
			return new Intent("com.google.android.gms.games.SHOW_SELECT_SNAPSHOT");
		}

		public PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String fileName, boolean createIfNotFound)
		{
			if (!client.hasConnectedApi(Drive.API))
				throw new IllegalStateException("Saved games need a connected client with Drive.API");
			byte[] saved = Saved.get(fileName);
			byte[] other = s_Conflicts.get(fileName);
			if (saved == null && !createIfNotFound)
				return new PendingResult<>(new GamesResult(GamesStatusCodes.STATUS_SNAPSHOT_NOT_FOUND, null, null));
			Snapshot opened = new SnapshotEntity(fileName, (saved == null) ? new byte[0] : saved);
			if (other == null)
				return new PendingResult<>(new GamesResult(GamesStatusCodes.STATUS_OK, opened, null));
			return new PendingResult<>(new GamesResult(GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT, opened, new SnapshotEntity(fileName, other)));
		}

		public PendingResult<CommitSnapshotResult> commitAndClose(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange metadataChange)
		{
			Saved.put(snapshot.getMetadata().getUniqueName(), ((SnapshotEntity)snapshot).readFully());
			return new PendingResult<>(new GamesResult(GamesStatusCodes.STATUS_OK, null, null));
		}

		// Nothing is committed: the saved version stays as it was and the opened copy is dropped
		public void discardAndClose(GoogleApiClient client, Snapshot snapshot)
		{
		}

		// The given version becomes the saved one and the conflict ends
		public PendingResult<OpenSnapshotResult> resolveConflict(GoogleApiClient client, String conflictId, Snapshot snapshot)
		{
			String name = snapshot.getMetadata().getUniqueName();
			if (!conflictId.equals("conflict:" + name) || s_Conflicts.remove(name) == null)
				return new PendingResult<>(new GamesResult(GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT_MISSING, null, null));
			Saved.put(name, ((SnapshotEntity)snapshot).readFully());
			return new PendingResult<>(new GamesResult(GamesStatusCodes.STATUS_OK, snapshot, null));
		}
	};
}
