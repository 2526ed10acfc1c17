/*
 * Serves e-mail attachments by file path through content Uris that GetUri builds. The file path
 * travels as the Uri path and the MIME type as a "type" query parameter, so openFile, query and
 * getType each read back what GetUri put in. The provider stores nothing: insert, delete and
 * update change no data.
 */
package com.Lanberex.OEAndroid.EMail;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import com.Lanberex.OEAndroid.Engine;

import java.io.File;
import java.io.FileNotFoundException;

/** Serves an e-mail attachment, read-only, to the mail app granted its Uri; not exported */
public class AttachmentProvider extends ContentProvider
{
	// content://<package>.EmailAttachment/<file path>?type=<MIME type>
	public static Uri GetUri(String Path, String MimeType)
	{
		// A Uri only reaches this provider if this authority (package name plus
		// ".EmailAttachment") matches the one the provider is registered under.
		return new Uri.Builder().scheme("content").authority(Engine.g_ApplicationContext.getPackageName() + ".EmailAttachment")
			.path(Path).appendQueryParameter("type", MimeType).build();
	}

	@Override
	public boolean onCreate()
	{
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException
	{
		// The requested mode is ignored and the file is always opened read-only; a missing file
		// throws FileNotFoundException.
		return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	// The name and size that mail apps show
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		File file = new File(uri.getPath());
		MatrixCursor cursor = new MatrixCursor(new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE });
		// File.length() gives 0 for a missing file, so the row is still returned, with size 0.
		cursor.addRow(new Object[] { file.getName(), file.length() });
		return cursor;
	}

	@Override
	public String getType(Uri uri)
	{
		// Null when the Uri has no "type" parameter.
		return uri.getQueryParameter("type");
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		// Nothing can be added, so no Uri is returned.
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return 0;
	}
}
