package com.Lanberex.OEAndroid;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.Lanberex.OEAndroid.GLActivity.OpenGL2Activity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Launches the app as Android does and makes the engine's calls; reads what reached the native stand-in. */
public class TestApp
{
	public static ActivityController<OpenGL2Activity> Controller;
	public static OpenGL2Activity Activity;
	private static long Mark;

	// Launches OpenGL2Activity (create, start, resume) with the store type in the application's meta-data
	public static OpenGL2Activity Launch(String StoreType) throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("StoreType", StoreType);
		Engine.g_IAPManager = null;
		Mark = new RandomAccessFile(System.getenv("OE_NATIVE_LOG"), "rw").length();
		Controller = Robolectric.buildActivity(OpenGL2Activity.class).setup();
		Activity = Controller.get();
		return Activity;
	}

	// Calls JNI's private method by name from another thread, as the engine does, then runs the main looper
	public static Object Native(String Name, Object... Args) throws Exception
	{
		Method method = null;
		for (Method m : JNI.class.getDeclaredMethods())
			if (m.getName().equals(Name))
				method = m;
		method.setAccessible(true);
		final Method call = method;
		final Object[] result = new Object[2];
		Thread thread = new Thread(() -> {
			try { result[0] = call.invoke(null, Args); } catch (Exception e) { result[1] = e; }
		});
		thread.start();
		thread.join();
		if (result[1] != null)
			throw (Exception)result[1];
		shadowOf(Looper.getMainLooper()).idle();
		return result[0];
	}

	// Runs the main looper and what the GL thread has queued, then gives the lines native printed since the launch
	public static List<String> Lines() throws Exception
	{
		shadowOf(Looper.getMainLooper()).idle();
		CountDownLatch done = new CountDownLatch(1);
		((GLSurfaceView)((ViewGroup)Activity.findViewById(android.R.id.content)).getChildAt(0)).queueEvent(done::countDown);
		done.await(2, TimeUnit.SECONDS);
		List<String> lines = new ArrayList<>();
		try (RandomAccessFile log = new RandomAccessFile(System.getenv("OE_NATIVE_LOG"), "r"))
		{
			log.seek(Mark);
			for (String line; (line = log.readLine()) != null; )
				lines.add(line);
		}
		return lines;
	}

	// Two-finger touches on the activity: down, pointer down, move, pointer up, up; then down, pointer down, cancel
	public static void TwoFingerTouch()
	{
		MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		ids[0].id = 0;
		ids[1].id = 1;
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		at[0].x = 10; at[0].y = 20; at[1].x = 30; at[1].y = 40;
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_UP | (1 << 8), MotionEvent.ACTION_UP,
				MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), MotionEvent.ACTION_CANCEL };
		int[] pointers = { 1, 2, 2, 2, 1, 1, 2, 2 };
		for (int i = 0; i < actions.length; i++)
			Activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], pointers[i], ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	// Waits until native has printed Line, for work that ends on another thread
	public static void Await(String Line) throws Exception
	{
		for (int i = 0; i < 250; i++)
		{
			if (Lines().contains(Line))
				return;
			Thread.sleep(20);
		}
		fail("Native never got: " + Line + " in " + Lines());
	}
}
