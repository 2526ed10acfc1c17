package com.Lanberex.OEAndroid.Metrics;

import android.os.SystemClock;

import com.Lanberex.OEAndroid.Utils.GeneralUtils;

import java.util.HashMap;

// No analytics service is named, so each event is recorded in the Android log under the key
public class MetricsManager
{
	private String m_Key = null;
	// Start time of each timed event still running
	private final HashMap<String, Long> m_TimedEvents = new HashMap<String, Long>();

	public void SetKey(String Key)
	{
		m_Key = Key;
	}

	public void LogEvent(String Event)
	{
		Log(Event);
	}

	// Each name goes with the value at the same position
	public void LogEventParam(String Event, String[] ParamName, String[] ParamValue)
	{
		StringBuilder text = new StringBuilder(Event);
		for (int i = 0; i < ParamName.length; i++)
			text.append(' ').append(ParamName[i]).append('=').append(ParamValue[i]);
		Log(text.toString());
	}

	public void LogEventTimeStart(String Event)
	{
		m_TimedEvents.put(Event, SystemClock.elapsedRealtime());
		Log(Event + " start");
	}

	// The time lasted is logged only when the event was started
	public void LogEventTimeEnd(String Event)
	{
		Long start = m_TimedEvents.remove(Event);
		Log(Event + " end" + (start != null ? " " + (SystemClock.elapsedRealtime() - start) + " ms" : ""));
	}

	private void Log(String Text)
	{
		GeneralUtils.Log("Metrics " + m_Key + ": " + Text);
	}
}
