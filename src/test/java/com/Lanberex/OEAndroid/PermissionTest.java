/*
 * Requests permission index 0 from native, checks that it asks Android for WRITE_EXTERNAL_STORAGE,
 * and answers as the user would; native must get EnginePermissionRequestFinished only after the
 * answer arrives.
 */
package com.Lanberex.OEAndroid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest
{
	private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

	// Asks for index 0 and answers as the user would
	private static Object Request(Activity a, int Answer) throws Exception
	{
		assertEquals(false, TestApp.Native("NativeGetPermission", 0));
		TestApp.Native("NativeStartPermissionRequestFromIndex", 0);
		var r = shadowOf(a).getLastRequestedPermission();
		assertArrayEquals(new String[] { WRITE }, r.requestedPermissions);
		assertFalse(TestApp.Lines().contains("EnginePermissionRequestFinished"));
		// The answer alone does not change Robolectric's permission state, so the grant is also
		// given to the application for later checks to see it.
		if (Answer == PackageManager.PERMISSION_GRANTED)
			shadowOf(a.getApplication()).grantPermissions(WRITE);
		a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[] { Answer });
		assertTrue(TestApp.Lines().contains("EnginePermissionRequestFinished"));
		// The request is returned so a caller can check that no newer one was made.
		return r;
	}

	@Test
	public void Granted() throws Exception
	{
		Activity a = TestApp.Launch("GooglePlay");
		var r = Request(a, PackageManager.PERMISSION_GRANTED);
		assertEquals(true, TestApp.Native("NativeGetPermission", 0));
		// Already granted: finishes at once without asking
		TestApp.Native("NativeStartPermissionRequestFromIndex", 0);
		assertSame(r, shadowOf(a).getLastRequestedPermission());
		// Two finished lines: one after the answer, one from the immediate finish.
		assertEquals(2, Collections.frequency(TestApp.Lines(), "EnginePermissionRequestFinished"));
	}

	@Test
	public void Denied() throws Exception
	{
		Activity a = TestApp.Launch("GooglePlay");
		Request(a, PackageManager.PERMISSION_DENIED);
		assertEquals(false, TestApp.Native("NativeGetPermission", 0));
	}
}
