/*
 * Drives the Play Games calls that native makes, setting the player through Games.SetCurrentPlayer
 * and reading Games.Unlocked and Games.Scores back, and checks the EngineSocial lines native got.
 * SignedIn brings a test to a signed-in state as Bo with id p2.
 */
package com.Lanberex.OEAndroid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocialTest
{
	// The social lines native got since the launch
	static String Social() throws Exception
	{
		// 12 is the length of EngineSocial, so each entry keeps the rest of the line.
		return String.join(",", TestApp.Lines().stream().filter(l -> l.startsWith("EngineSocial")).map(l -> l.substring(12)).toList());
	}

	static Object Call(String Name, Object... Args) throws Exception
	{
		return TestApp.Native("NativeSocial" + Name, Args);
	}

	static void SignedIn() throws Exception
	{
		TestApp.Launch("GooglePlay");
		Call("Init");
		Games.SetCurrentPlayer("Bo", "p2");
		Call("SignIn");
	}

	@Test
	public void InitSignInAndOut() throws Exception
	{
		TestApp.Launch("GooglePlay");
		assertEquals(true, Call("CanSupportAPI", 1));
		assertEquals(false, Call("CanSupportAPI", 0));
		assertEquals(false, Call("IsInit"));
		Call("Init");
		assertEquals(true, Call("IsInit"));
		// Before sign-in nothing is sent
		Call("UnlockAchievement", 1, "early", 100f);
		Call("SubmitLeaderboard", 1, "early", 5L);
		Games.SetCurrentPlayer(null, null);
		Call("SignIn");
		Games.SetCurrentPlayer("Ann", "p7");
		Call("SignOut");
		Call("SignIn");
		// Sign-in with no player gives SendEvent 1 and a PlayerChanged with empty id and name,
		// hence the two spaces. Sign-out gives SendEvent 3 and the same empty player. The last
		// sign-in reports p7 Ann, id before name.
		assertEquals("SendEvent 1,PlayerChanged  ,SendEvent 3,PlayerChanged  ,SendEvent 1,PlayerChanged p7 Ann", Social());
		assertFalse(Games.Unlocked.contains("early") || Games.Scores.containsKey("early"));
	}

	@Test
	public void AchievementAndLeaderboard() throws Exception
	{
		SignedIn();
		Call("UnlockAchievement", 1, "half", 99f);
		Call("UnlockAchievement", 1, "full", 100f);
		Call("SubmitLeaderboard", 1, "board", 1234L);
		// Only the 100 percent unlock sends an event (6); the 99 percent one sends none, and the
		// score sends 8.
		assertEquals("SendEvent 1,PlayerChanged p2 Bo,SendEvent 6,SendEvent 8", Social());
		assertTrue(Games.Unlocked.contains("full") && !Games.Unlocked.contains("half"));
		assertEquals(1234L, (long)Games.Scores.get("board"));
	}

	@Test
	public void Overlays() throws Exception
	{
		SignedIn();
		var activity = shadowOf(TestApp.Activity);
		String[] screens = { "ACHIEVEMENTS", "LEADERBOARDS", "LEADERBOARD_SCORES" };
		for (int i = 0; i < 3; i++)
		{
			// Type 1 opens achievements; type 2 opens all leaderboards when the name is empty and
			// one board's scores when a name is given.
			Call("ShowOverlay", 1, i == 0 ? 1 : 2, i == 2 ? "board" : "");
			var started = activity.getNextStartedActivityForResult();
			assertEquals("com.google.android.gms.games.VIEW_" + screens[i], started.intent.getAction());
			assertEquals(i == 2 ? "board" : null, started.intent.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
			activity.receiveResult(started.intent, 0, null);
		}
		// Each of the three rounds adds SendEvent 4 and SendEvent 5 right after the sign-in's
		// PlayerChanged line.
		assertTrue(Social().endsWith("Bo" + ",SendEvent 4,SendEvent 5".repeat(3)));
	}

	@Test
	public void AmazonHasNoPlayGames() throws Exception
	{
		TestApp.Launch("Amazon");
		assertEquals(false, Call("CanSupportAPI", 1));
	}
}
