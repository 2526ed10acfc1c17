package com.Lanberex.OEAndroid.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import com.Lanberex.OEAndroid.Engine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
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

	/** Results of the photo saves, sent to native through SaveImageToPhotosResult; the order must match native's enum */
	public enum PhotoError
	{
		PhotoError_None,
		PhotoError_Invalid_Image,   // Fewer bytes than the size needs, or no image file at the path
		PhotoError_Write_Failed;    // The pictures folder cannot be written
	}

	// Saves width x height RGBA pixels as a new PNG in the device's pictures gallery
	public static void WriteImageToPhotos(byte[] imageData, int width, int height)
	{
		if (imageData.length < width * height * 4)
		{
			Engine.g_OpenGLActivity.SaveImageToPhotosResult(PhotoError.PhotoError_Invalid_Image.ordinal());
			return;
		}
		int[] pixels = new int[width * height];
		for (int i = 0; i < pixels.length; i++)
			pixels[i] = Color.argb(imageData[i * 4 + 3] & 0xFF, imageData[i * 4] & 0xFF, imageData[i * 4 + 1] & 0xFF, imageData[i * 4 + 2] & 0xFF);
		AddToPhotos(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
	}

	// Adds the image file at fullPath to the device's pictures gallery as a new PNG
	public static void CopyImageToPhotos(String fullPath)
	{
		Bitmap image = new File(fullPath).isFile() ? BitmapFactory.decodeFile(fullPath) : null;
		if (image == null)
			Engine.g_OpenGLActivity.SaveImageToPhotosResult(PhotoError.PhotoError_Invalid_Image.ordinal());
		else
			AddToPhotos(image);
	}

	// Writes the image to a new PNG in the pictures folder, has the media store scan it and reports the result
	private static void AddToPhotos(Bitmap Image)
	{
		PhotoError result = PhotoError.PhotoError_None;
		File file = null;
		try
		{
			File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			folder.mkdirs();
			file = File.createTempFile("Photo", ".png", folder);
			OutputStream out = new FileOutputStream(file);
			Image.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			MediaScannerConnection.scanFile(Engine.g_ApplicationContext, new String[] { file.getAbsolutePath() }, new String[] { "image/png" }, null);
		}
		catch (IOException e)
		{
			Log("Photo not saved: " + e.getMessage());
			if (file != null)
				file.delete();
			result = PhotoError.PhotoError_Write_Failed;
		}
		Engine.g_OpenGLActivity.SaveImageToPhotosResult(result.ordinal());
	}
}
