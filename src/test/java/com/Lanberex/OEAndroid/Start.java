package com.Lanberex.OEAndroid;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.Lanberex.OEAndroid.GLActivity.OpenGL2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start: launches the app under Robolectric; what reached the native engine stand-in is printed. */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void Run() throws Exception
	{
		ActivityController<OpenGL2Activity> app = Robolectric.buildActivity(OpenGL2Activity.class).setup();
		OpenGL2Activity activity = app.get();
		long t = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		ids[0].id = 0; ids[1].id = 1;
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		at[0].x = 10; at[0].y = 20; at[1].x = 30; at[1].y = 40;
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_UP | (1 << 8), MotionEvent.ACTION_UP };
		int[] pointers = { 1, 2, 2, 2, 1 };
		for (int i = 0; i < actions.length; i++)
			activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], pointers[i], ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
		activity.onBackPressed();
		app.pause().resume();
		Thread.sleep(500);
	}
}
