package com.Lanberex.OEAndroid.Metrics;

public class MetricsManager
{
	public void SetKey(String Key) { }
	public void LogEvent(String Event) { }
	public void LogEventParam(String Event, String[] ParamName, String[] ParamValue) { }
	public void LogEventTimeStart(String Event) { }
	public void LogEventTimeEnd(String Event) { }
}
