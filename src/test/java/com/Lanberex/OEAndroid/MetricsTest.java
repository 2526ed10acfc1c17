/*
 * Checks that metrics calls from native are written to the OEAndroid log under the key read from
 * the application's meta-data; Logged joins, with |, what follows the key's prefix in each
 * message.
 */
package com.Lanberex.OEAndroid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MetricsTest
{
	// Sets the key through the application's meta-data, as a game's manifest does
	@Before
	public void Launch() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("MetricsKey", "K1");
		TestApp.Launch("GooglePlay");
	}

	static String Logged()
	{
		// 12 is the length of "Metrics K1: ", so only the event text stays.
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
		// Robolectric's SystemClock.sleep advances its fake clock, so the logged duration is
		// exactly 1500 ms.
		SystemClock.sleep(1500);
		TestApp.Native("NativeMetricsLogEventTimeEnd", "Lvl");
		// Ending an event that never started logs only its end, with no duration.
		TestApp.Native("NativeMetricsLogEventTimeEnd", "Boss");
		assertEquals("Lvl start|Lvl end 1500 ms|Boss end", Logged());
	}
}
