package com.Lanberex.OEAndroid.Permissions;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Process;

import com.Lanberex.OEAndroid.Engine;

public class PermissionManager
{
	/** The permissions native asks for by index; the order must match native's enum */
	public enum PermissionType
	{
		PermissionType_Write_External_Storage(Manifest.permission.WRITE_EXTERNAL_STORAGE),  // Saving photos
		PermissionType_Read_External_Storage(Manifest.permission.READ_EXTERNAL_STORAGE);    // Reading expansion files

		public final String m_Name;

		PermissionType(String Name)
		{
			m_Name = Name;
		}
	}

	private static final int RC_PERMISSION = 20001;

	// Whether the permission is granted now (checkPermission works from API 21 on, checkSelfPermission from 23)
	public boolean NativeGetPermission(int permission)
	{
		return Engine.g_ApplicationContext.checkPermission(PermissionType.values()[permission].m_Name, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
	}

	// Asks the user for the permission; one already granted finishes at once
	public void StartPermissionRequestFromIndex(int permission)
	{
		if (NativeGetPermission(permission))
			Engine.g_OpenGLActivity.PermissionRequestFinished();
		else
			Engine.g_OpenGLActivity.requestPermissions(new String[] { PermissionType.values()[permission].m_Name }, RC_PERMISSION);
	}

	// The request ends the same way whether granted or denied; native reads the answer with NativeGetPermission
	public void OnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		if (requestCode == RC_PERMISSION)
			Engine.g_OpenGLActivity.PermissionRequestFinished();
	}
}
