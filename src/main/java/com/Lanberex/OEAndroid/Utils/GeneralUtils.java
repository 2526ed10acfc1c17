package com.Lanberex.OEAndroid.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.Lanberex.OEAndroid.Engine;

import java.util.zip.CRC32;

public class GeneralUtils
{
	public static final String LOG_TAG = "OEAndroid";
	private static final String PREFERENCES_NAME = "OEAndroid";

	public static void Log(String Text)
	{
		Log.d(LOG_TAG, Text);
	}

	// The device's Android id
	public static String GetDeviceID()
	{
		return Settings.Secure.getString(Engine.g_ApplicationContext.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	// Reads an int stored under Key in the application's preferences, 0 when there is none
	public static int ReadFromPreferences(String Key)
	{
		return Engine.g_ApplicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getInt(Key, 0);
	}

	public static void WriteToPreferences(String Key, int Value)
	{
		Engine.g_ApplicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putInt(Key, Value).apply();
	}

	// CRC-32 of the data, logged to compare what Java and native read and write
	public static long CalculateChecksum(byte[] Data)
	{
		CRC32 crc = new CRC32();
		crc.update(Data);
		return crc.getValue();
	}

	// Shows an alert with a title, a message and an OK button on the GL activity
	public static void ErrorBox(String Title, String Message)
	{
		if (Engine.g_OpenGLActivity != null)
		{
			new AlertDialog.Builder(Engine.g_OpenGLActivity).setTitle(Title).setMessage(Message).setPositiveButton(android.R.string.ok, null).show();
		}
	}

	public static void WriteImageToPhotos(byte[] imageData, int width, int height)
	{
	}

	public static void CopyImageToPhotos(String fullPath)
	{
	}
}
