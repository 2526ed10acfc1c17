/*
 * Drives the Google cloud save through the native entry points on a launched GooglePlay app and
 * checks three things: the cloud events native receives, the bytes kept under SAVE by the Games
 * test double, and the files written into the app's files folder. Tests sign in through SignedIn,
 * write the local file and ask for a save through Save, then wait on Expect, whose expected list
 * keeps growing because it holds every cloud event since the launch.
 */
package com.Lanberex.OEAndroid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.SnapshotMetadataEntity;
import com.google.android.gms.games.snapshot.Snapshots;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CloudTest
{
	static final String SAVE = "Origin8CloudSave";

	static Object Call(String Name) throws Exception
	{
		return TestApp.Native("NativeCloud" + Name);
	}

	// Waits until native has got these cloud events since the launch
	static void Expect(String Events) throws Exception
	{
		String got = "";
		// Polls up to 250 times with 20 ms sleeps, about five seconds, keeping each EngineCloud
		// line from its 22nd character on; the assert after the loop shows the last list seen when
		// it never matched.
		for (int i = 0; i < 250 && !(got = String.join(",", TestApp.Lines().stream().filter(l -> l.startsWith("EngineCloud")).map(l -> l.substring(21)).toList())).equals(Events); i++)
			Thread.sleep(20);
		assertEquals(Events, got);
	}

	static File File(String Name)
	{
		return new File(TestApp.Activity.getFilesDir(), Name);
	}
	static void AssertFile(String Data, String Name) throws Exception
	{
		assertEquals(Data, new String(Files.readAllBytes(File(Name).toPath())));
	}

	static void SignedIn() throws Exception
	{
		TestApp.Launch("GooglePlay");
		TestApp.Native("NativeSocialInit");
		Call("SignIn");
	}

	// Native writes its local file, then asks for a save
	static void Save(String Data) throws Exception
	{
		Files.write(File("CloudLocal0.sav").toPath(), Data.getBytes());
		Call("SaveToCloud");
	}

	@Test
	public void SupportedAndSignInOut() throws Exception
	{
		TestApp.Launch("GooglePlay");
		assertEquals(true, Call("IsSupported"));
		TestApp.Native("NativeSocialInit");
		assertEquals(false, Call("IsSignedIn"));
		Call("SignIn");
		assertEquals(true, Call("IsSignedIn"));
		Call("SignOut");
		assertEquals(false, Call("IsSignedIn"));
		Expect("1,2");
	}

	@Test
	public void SaveAndLoad() throws Exception
	{
		SignedIn();
		Call("SaveToCloud");
		// With no local file yet written the save yields 3,5, where the saves below, made after
		// writing CloudLocal0.sav, yield 3,4.
		Expect("1,3,5");
		Save("level 3");
		Expect("1,3,5,3,4");
		assertArrayEquals("level 3".getBytes(), Games.Saved.get(SAVE));
		Call("LoadFromCloud");
		Expect("1,3,5,3,4,6,7");
		AssertFile("level 3", "CloudRemote0.sav");
	}

	@Test
	public void Conflicts() throws Exception
	{
		SignedIn();
		Save("mine");
		Expect("1,3,4");
		Games.MakeConflict(SAVE, "theirs".getBytes());
		Save("newer");
		Expect("1,3,4,3,9,5");
		AssertFile("mine", "CloudConflict1.sav");
		AssertFile("theirs", "CloudConflict2.sav");
		// Only one valid version: it becomes the remote file
		Games.MakeConflict(SAVE, new byte[0]);
		Save("newest");
		Expect("1,3,4,3,9,5,3,7,4");
		// The remote file holds "mine", the first save, and not "newer" or "newest".
		AssertFile("mine", "CloudRemote0.sav");
	}

	@Test
	public void PickedSnapshotLoads() throws Exception
	{
		SignedIn();
		Save("picked");
		Expect("1,3,4");
		Call("ShowUI");
		var activity = shadowOf(TestApp.Activity);
		var started = activity.getNextStartedActivityForResult();
		assertEquals("com.google.android.gms.games.SHOW_SELECT_SNAPSHOT", started.intent.getAction());
		// -1 is Activity.RESULT_OK; the returned metadata names SAVE, which native then loads into
		// CloudRemote0.sav.
		activity.receiveResult(started.intent, -1, new Intent().putExtra(Snapshots.EXTRA_SNAPSHOT_METADATA, new SnapshotMetadataEntity(SAVE)));
		Expect("1,3,4,6,7");
		AssertFile("picked", "CloudRemote0.sav");
	}

	@Test
	public void AmazonHasNoCloud() throws Exception
	{
		TestApp.Launch("Amazon");
		assertEquals(false, Call("IsSupported"));
	}
}
