/*
 * Checks the web view that native creates beside the GL view: its size, placement, loaded page,
 * the script run once the page finishes, and showing or hiding. Showing before any create adds no
 * view.
 */
package com.Lanberex.OEAndroid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebTest
{
	// The web view beside the GL view, sized and placed as asked
	static WebView At(int Gravity)
	{
		ViewGroup content = TestApp.Activity.findViewById(android.R.id.content);
		FrameLayout.LayoutParams at = (FrameLayout.LayoutParams)content.getChildAt(1).getLayoutParams();
		// Two children means the GL view plus exactly one web view, even after a second create.
		assertArrayEquals(new int[]{2, 300, 200, Gravity}, new int[]{content.getChildCount(), at.width, at.height, at.gravity});
		return (WebView)content.getChildAt(1);
	}

	@Test
	public void CreateShowHide() throws Exception
	{
		String url = "file:///b.html";
		TestApp.Launch("GooglePlay");
		// The last argument picks the placement: 1 gives top-left and 9 gives centre, as the
		// checks below expect.
		TestApp.Native("NativeWebCreate", "about:blank", "", 300, 200, 1);
		At(Gravity.TOP | Gravity.LEFT);
		TestApp.Native("NativeWebCreate", url, "Go()", 300, 200, 9);
		TestApp.Native("NativeWebShow", true);
		WebView view = At(Gravity.CENTER);
		assertEquals(url, shadowOf(view).getLastLoadedUrl());
		// The script given at create is evaluated when the page finishes, so the test ends the
		// load by hand.
		shadowOf(view).getWebViewClient().onPageFinished(view, url);
		assertEquals("Go()", shadowOf(view).getLastEvaluatedJavascript());
		assertEquals(View.VISIBLE, view.getVisibility());
		assertTrue((Boolean)TestApp.Native("NativeWebIsShown"));
		TestApp.Native("NativeWebShow", false);
		assertEquals(View.GONE, view.getVisibility());
		assertFalse((Boolean)TestApp.Native("NativeWebIsShown"));
	}

	@Test
	public void ShowBeforeCreate() throws Exception
	{
		TestApp.Launch("GooglePlay");
		TestApp.Native("NativeWebShow", true);
		assertEquals(1, ((ViewGroup)TestApp.Activity.findViewById(android.R.id.content)).getChildCount());
		assertFalse((Boolean)TestApp.Native("NativeWebIsShown"));
	}
}
