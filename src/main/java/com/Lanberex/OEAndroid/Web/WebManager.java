package com.Lanberex.OEAndroid.Web;

public class WebManager
{
	public void Create(String URL, String Script, int Width, int Height, int Anchor) { }
	public void Show(boolean ShowWebView) { }
	public boolean NativeIsShown() { return false; }
	public void OnDestroy() { }
}
