package com.Lanberex.OEAndroid;

public class Defines
{
	/** Store the build is for; the ordinal goes to native through EngineSetAppInfo. */
	public enum StoreType
	{
		GooglePlay,
		Amazon
	}
}
