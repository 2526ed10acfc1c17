package com.Lanberex.OEAndroid.Cloud;

import com.Lanberex.OEAndroid.Engine;
import com.Lanberex.OEAndroid.Utils.GeneralUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class CloudManager
{
	// Ordinals go to native with each cloud event; the first is the 'none' fallback
	public enum CloudEventType
	{
		CLOUD_EVENT_NONE,
		CLOUD_EVENT_SIGNED_IN,
		CLOUD_EVENT_SIGNED_OUT,
		CLOUD_EVENT_SAVE_STARTED,
		CLOUD_EVENT_SAVE_SUCCEEDED,
		CLOUD_EVENT_SAVE_FAILED,
		CLOUD_EVENT_LOAD_STARTED,
		CLOUD_EVENT_LOAD_SUCCEEDED,
		CLOUD_EVENT_LOAD_FAILED,
		CLOUD_EVENT_CONFLICT_ADDED
	}

	// Files shared with native in its save data path: the local file native writes, the remote
	// file (slot 0) and the two conflict files (slots 1 and 2) written here for native to read
	public enum CloudFileType
	{
		CLOUD_FILE_TYPE_LOCAL,
		CLOUD_FILE_TYPE_REMOTE,
		CLOUD_FILE_TYPE_CONFLICT
	}

	private static final String[] FILE_NAMES = { "CloudLocal", "CloudRemote", "CloudConflict" };

	// e.g. CloudLocal0.sav, CloudRemote0.sav, CloudConflict1.sav, CloudConflict2.sav
	private File GetCloudFile(CloudFileType Type, int Index)
	{
		return new File(Engine.g_ApplicationContext.getFilesDir(), FILE_NAMES[Type.ordinal()] + Index + ".sav");
	}

	public boolean WriteCloudDataToFile(byte[] Data, CloudFileType Type, int Index)
	{
		try (FileOutputStream out = new FileOutputStream(GetCloudFile(Type, Index)))
		{
			out.write(Data);
			return true;
		}
		catch (IOException e)
		{
			GeneralUtils.Log("Cloud file write failed: " + e.getMessage());
			return false;
		}
	}

	// The whole file of the type's first slot, null when it cannot be read
	public byte[] ReadCloudDataFromFile(CloudFileType Type)
	{
		File file = GetCloudFile(Type, 0);
		byte[] data = new byte[(int)file.length()];
		try (DataInputStream in = new DataInputStream(new FileInputStream(file)))
		{
			in.readFully(data);
			return data;
		}
		catch (IOException e)
		{
			GeneralUtils.Log("Cloud file read failed: " + e.getMessage());
			return null;
		}
	}

	public void CloudHasSignedIn()
	{
		SendEvent(CloudEventType.CLOUD_EVENT_SIGNED_IN);
	}

	public void CloudHasSignedOut()
	{
		SendEvent(CloudEventType.CLOUD_EVENT_SIGNED_OUT);
	}

	public void SaveToCloudStarted()
	{
		SendEvent(CloudEventType.CLOUD_EVENT_SAVE_STARTED);
	}

	public void SaveToCloudFinished(boolean Success)
	{
		SendEvent(Success ? CloudEventType.CLOUD_EVENT_SAVE_SUCCEEDED : CloudEventType.CLOUD_EVENT_SAVE_FAILED);
	}

	public void LoadFromCloudStarted()
	{
		SendEvent(CloudEventType.CLOUD_EVENT_LOAD_STARTED);
	}

	public void LoadFromCloudFinished(boolean Success)
	{
		SendEvent(Success ? CloudEventType.CLOUD_EVENT_LOAD_SUCCEEDED : CloudEventType.CLOUD_EVENT_LOAD_FAILED);
	}

	public void ConflictAdded()
	{
		SendEvent(CloudEventType.CLOUD_EVENT_CONFLICT_ADDED);
	}

	// Called from native: the base has no cloud
	public boolean NativeCloudIsSupported()
	{
		return false;
	}

	public void SignIn()
	{
	}

	public void SignOut()
	{
	}

	public boolean NativeCloudIsSignedIn()
	{
		return false;
	}

	public void LoadFilesFromCloud()
	{
	}

	public void SaveFilesToCloud()
	{
	}

	public void ShowUI()
	{
	}

	public void OnDestroy()
	{
	}

	// Sends an event from java to JNI
	public void SendEvent(CloudEventType Event)
	{
		if (Engine.g_OpenGLActivity != null)
			Engine.g_OpenGLActivity.CloudSendEvent(Event.ordinal());
	}
}
