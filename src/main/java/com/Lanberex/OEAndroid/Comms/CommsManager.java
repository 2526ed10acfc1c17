package com.Lanberex.OEAndroid.Comms;

public class CommsManager
{
	public void Post(String URL, String XML, String ProtocolID) { }
	public void OnDestroy() { }
}
