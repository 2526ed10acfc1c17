/*
 * Launches the app under Robolectric and uses the lines native logs to check several paths. These
 * are what the engine passes to native on creation, how touch, back, pause and resume reach it,
 * the order of renderer callbacks, asset lookup inside the APK, closing, and removal of the web
 * view on destroy. The store name given to TestApp.Launch picks the cloud manager class.
 */
package com.Lanberex.OEAndroid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.Lanberex.OEAndroid.Cloud.Amazon.AmazonCloudManager;
import com.Lanberex.OEAndroid.Cloud.Google.GoogleCloudManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EngineTest
{
	@Test
	public void LaunchPassesTheAppToNative() throws Exception
	{
		TestApp.Launch("GooglePlay");
		List<String> lines = TestApp.Lines();
		String files = TestApp.Activity.getFilesDir().getAbsolutePath();
		// Only the first two lines are fixed in order; the rest are checked as present anywhere.
		assertEquals("AppCreateEngine", lines.get(0));
		assertEquals("EngineInit", lines.get(1));
		assertTrue(lines.contains("EngineSetAssetManager set"));
		assertTrue(lines.contains("EngineSetAPKPath " + TestApp.Activity.getApplicationInfo().sourceDir));
		assertTrue(lines.contains("EngineSetVersionString 1.0"));
		assertTrue(lines.contains("EngineSetSaveDataPath " + files + " " + TestApp.Activity.getExternalFilesDir(null)));
		assertTrue(lines.contains("EngineSetAppInfo com.Lanberex.OEAndroid (null) " + Build.MODEL + " " + Build.VERSION.SDK_INT + " en US 0"));
		assertTrue(Engine.g_CloudManager instanceof GoogleCloudManager);
		assertNotNull(Engine.g_PermissionManager);
		assertNotNull(Engine.g_ExpansionManager);
		assertNotNull(Engine.g_SocialManager);
		assertNotNull(Engine.g_CommsManager);
		assertNotNull(Engine.g_WebManager);
		assertNotNull(Engine.g_MetricsManager);
		assertNotNull(Engine.g_EmailManager);

		TestApp.Launch("Amazon");
		// The seventh line of the Amazon launch ends in 1, where the GooglePlay EngineSetAppInfo
		// line above ends in 0.
		assertTrue(TestApp.Lines().get(6).endsWith(" 1"));
		assertTrue(Engine.g_CloudManager instanceof AmazonCloudManager);
	}

	@Test
	public void TouchBackPauseAndResumeReachNative() throws Exception
	{
		TestApp.Launch("GooglePlay");
		TestApp.TwoFingerTouch();
		TestApp.Activity.onBackPressed();
		TestApp.Controller.pause().resume();
		List<String> lines = TestApp.Lines();
		// Two fingers give two add, move and remove rounds, followed by back, then pause and a
		// resume flagged false against the launch's true. The list is cut from "AppResume true",
		// so launch lines before it are ignored.
		assertEquals(List.of("AppResume true", "EngineTouchAdd 0 10.0 20.0", "EngineTouchAdd 1 30.0 40.0", "EngineTouchMove 0 10.0 20.0",
				"EngineTouchMove 1 30.0 40.0", "EngineTouchRemove 1 30.0 40.0", "EngineTouchRemove 0 10.0 20.0", "EngineTouchAdd 0 10.0 20.0",
				"EngineTouchAdd 1 30.0 40.0", "EngineTouchRemove 0 10.0 20.0", "EngineTouchRemove 1 30.0 40.0", "EngineTouchHardwareBackPressed", "AppPause", "AppResume false"),
				lines.subList(lines.indexOf("AppResume true"), lines.size()));
	}

	@Test
	public void RendererCallbacksReachNative() throws Exception
	{
		TestApp.Launch("GooglePlay");
		GLSurfaceView view = (GLSurfaceView)((ViewGroup)TestApp.Activity.findViewById(android.R.id.content)).getChildAt(0);
		// The renderer is read by reflection from the GL view's private m_Renderer field, the view
		// being the first child of the content frame.
		Field field = view.getClass().getDeclaredField("m_Renderer");
		field.setAccessible(true);
		GLSurfaceView.Renderer renderer = (GLSurfaceView.Renderer)field.get(view);
		// With this flag set, AppCreateApplication follows the first surface change, before the
		// first frame.
		JNI.bRendererThreadFirstInit = true;
		view.queueEvent(() -> {
			renderer.onSurfaceCreated(null, null);
			renderer.onSurfaceChanged(null, 320, 480);
			renderer.onDrawFrame(null);
			renderer.onDrawFrame(null);
		});
		List<String> lines = TestApp.Lines();
		assertEquals(List.of("EngineRendererSurfaceCreated", "EngineRendererSurfaceChanged 320 480", "AppCreateApplication",
				"EngineRendererDrawFrame", "EngineRendererDrawFrame"), lines.subList(lines.size() - 5, lines.size()));
	}

	@Test
	public void AssetsAndClose() throws Exception
	{
		TestApp.Launch("GooglePlay");
		// The result holds the APK offset at index 1 and the length at index 2, so the bytes are
		// read straight from the APK file.
		long[] fd = (long[])TestApp.Native("NativeGetAssetFD", "test.bin");
		byte[] data = new byte[(int)fd[2]];
		try (FileInputStream apk = new FileInputStream(TestApp.Activity.getApplicationInfo().sourceDir))
		{
			apk.skip(fd[1]);
			apk.read(data);
		}
		assertEquals("hi\n", new String(data));
		assertNull(TestApp.Native("NativeGetAssetFD", "missing.bin"));

		TestApp.Native("NativeCloseApplication");
		assertTrue(shadowOf(TestApp.Activity).isTaskMovedToBack());
	}

	@Test
	public void DestroyReleasesTheManagers() throws Exception
	{
		TestApp.Launch("GooglePlay");
		TestApp.Native("NativeWebCreate", "http://localhost/", "", 100, 50, 0);
		ViewGroup content = TestApp.Activity.findViewById(android.R.id.content);
		// The web view joins the GL view in the content frame, and destroy leaves only one child.
		assertEquals(2, content.getChildCount());
		TestApp.Controller.pause().stop().destroy();
		assertEquals(1, content.getChildCount());
	}
}
