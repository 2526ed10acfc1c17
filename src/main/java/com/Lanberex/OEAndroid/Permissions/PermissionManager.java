package com.Lanberex.OEAndroid.Permissions;

public class PermissionManager
{
	public boolean NativeGetPermission(int permission) { return false; }
	public void StartPermissionRequestFromIndex(int permission) { }
	public void OnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { }
}
