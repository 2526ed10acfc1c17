/*
 * Checks that NativeEmailSend starts a send activity whose wrapped intent, under EXTRA_INTENT,
 * carries the subject, text, type and a readable attachment. EngineEmailSendResult reaches native
 * only when that activity returns, or at once on the error paths: no mail app, or a missing file.
 */
package com.Lanberex.OEAndroid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class EmailTest
{
	// Gives the device a mail app
	private static void AddMailApp(Activity a)
	{
		// Registering a resolver for a SENDTO mailto intent is what lets the app find a mail
		// client; without it the send fails with result 1.
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), new ResolveInfo());
	}

	@Test
	public void SendsWithAttachment() throws Exception
	{
		Activity a = TestApp.Launch("GooglePlay");
		AddMailApp(a);
		var file = Files.writeString(Files.createTempFile("log", ".txt"), "log");
		TestApp.Native("NativeEmailSend", "Hi", "Text", file.toString(), "text/plain");
		var started = shadowOf(a).getNextStartedActivityForResult();
		Intent send = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Hi", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Text", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("text/plain", send.getType());
		assertNotEquals(0, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// The mail app reads the attachment
		assertEquals("log", new String(a.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM)).readAllBytes()));
		// No result is sent while the mail activity is still open.
		assertFalse(TestApp.Lines().contains("EngineEmailSendResult 0"));
		shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, null);
		assertTrue(TestApp.Lines().contains("EngineEmailSendResult 0"));
	}

	@Test
	public void PlainMessageAndErrors() throws Exception
	{
		Activity a = TestApp.Launch("GooglePlay");
		TestApp.Native("NativeEmailSend", "Hi", "Text", "", "");
		assertTrue(TestApp.Lines().contains("EngineEmailSendResult 1"));

		AddMailApp(a);
		TestApp.Native("NativeEmailSend", "Hi", "Text", "/no/such.txt", "text/plain");
		assertTrue(TestApp.Lines().contains("EngineEmailSendResult 2"));
		TestApp.Native("NativeEmailSend", "Hi", "Text", "", "");
		// Only this plain message started an activity: the next call returns null, so neither
		// failed send launched anything, and with no path no EXTRA_STREAM is attached.
		Intent send = shadowOf(a).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Text", send.getStringExtra(Intent.EXTRA_TEXT));
		assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertNull(shadowOf(a).getNextStartedActivityForResult());
	}
}
