package com.Lanberex.OEAndroid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: launches the app under Robolectric; the native engine stand-in prints what reaches it. */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void Run() throws Exception
	{
		TestApp.Launch("GooglePlay");
		TestApp.TwoFingerTouch();
		TestApp.Activity.onBackPressed();
		TestApp.Controller.pause().resume();
		TestApp.Lines();
	}
}
