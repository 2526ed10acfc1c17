package com.Lanberex.OEAndroid.Expansion;

import android.content.res.AssetFileDescriptor;

public class ExpansionManager
{
	public enum State { EXPANSION_NONE }
	public boolean NativeIsExpansionFileNeeded() { return false; }
	public State NativeGetState() { return State.EXPANSION_NONE; }
	public AssetFileDescriptor GetExpansionFileDescriptor(String AssetName) { return null; }
	public void OnDestroy() { }
}
