package com.Lanberex.OEAndroid;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import com.Lanberex.OEAndroid.GLActivity.OpenGL2Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MetricsTest
{
	// Sets the key through the activity's Engine
	@Before
	public void Launch() throws Exception
	{
		var engine = OpenGL2Activity.class.getDeclaredField("m_Engine");
		engine.setAccessible(true);
		((Engine)engine.get(TestApp.Launch("GooglePlay"))).MetricsSetKey("K1");
	}

	static String Logged()
	{
		return String.join("|", ShadowLog.getLogsForTag("OEAndroid").stream().map(l -> l.msg).filter(m -> m.startsWith("Metrics K1: ")).map(m -> m.substring(12)).toList());
	}

	@Test
	public void EventsWithKeyAndParams() throws Exception
	{
		TestApp.Native("NativeMetricsLogEvent", "Won");
		TestApp.Native("NativeMetricsLogEventParam", "Buy", new String[]{"item", "cost"}, new String[]{"gold", "5"});
		assertEquals("Won|Buy item=gold cost=5", Logged());
	}

	@Test
	public void TimedEventDuration() throws Exception
	{
		TestApp.Native("NativeMetricsLogEventTimeStart", "Lvl");
		SystemClock.sleep(1500);
		TestApp.Native("NativeMetricsLogEventTimeEnd", "Lvl");
		TestApp.Native("NativeMetricsLogEventTimeEnd", "Boss");
		assertEquals("Lvl start|Lvl end 1500 ms|Boss end", Logged());
	}
}
