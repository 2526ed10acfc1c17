/*
 * Saves a 2x2 image from native bytes and copies a PNG into the public Pictures folder, checking
 * each through the media scanner's saved paths and by decoding the pixels back; bad input must
 * report result 1 and leave nothing behind.
 */
package com.Lanberex.OEAndroid;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotosTest
{
	/**
	 * Compared with Bitmap.getPixel, so each is an ARGB int, listed in row order.
	 */
	private static final int[] COLOURS = { 0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0x80FFFFFF };

	// The pictures the media store was told of
	private static List<String> Scanned()
	{
		return new ArrayList<>(ShadowMediaScannerConnection.getSavedPaths());
	}

	private static void AssertColours(String Path)
	{
		Bitmap b = BitmapFactory.decodeFile(Path);
		// Pixel i sits at column i % 2, row i / 2.
		for (int i = 0; i < 4; i++)
			assertEquals(Integer.toHexString(COLOURS[i]), Integer.toHexString(b.getPixel(i % 2, i / 2)));
	}

	@Test
	public void SavesAndCopies() throws Exception
	{
		TestApp.Launch("GooglePlay");
		byte[] rgba = new byte[16];
		for (int i = 0; i < 16; i++)
			rgba[i] = (byte)(COLOURS[i / 4] >>> (i % 4 == 3 ? 24 : 16 - 8 * (i % 4)));
		TestApp.Native("NativeSavePhoto", rgba, 2, 2);
		assertTrue(TestApp.Lines().contains("EngineSaveImageToPhotosResult 0"));
		String saved = Scanned().get(0);
		assertTrue(saved.startsWith(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()));
		AssertColours(saved);

		File png = File.createTempFile("shot", ".png");
		try (FileOutputStream out = new FileOutputStream(png)) { BitmapFactory.decodeFile(saved).compress(Bitmap.CompressFormat.PNG, 100, out); }
		TestApp.Native("NativeCopyPhoto", png.getPath());
		assertEquals(2, Collections.frequency(TestApp.Lines(), "EngineSaveImageToPhotosResult 0"));
		List<String> paths = Scanned();
		// Dropping the saved path leaves the copy's.
		paths.remove(saved);
		AssertColours(paths.get(0));
	}

	@Test
	public void ErrorsAddNothing() throws Exception
	{
		TestApp.Launch("GooglePlay");
		// 15 bytes is one short of the 2 × 2 × 4 = 16 that a 2x2 RGBA image needs.
		TestApp.Native("NativeSavePhoto", new byte[15], 2, 2);
		TestApp.Native("NativeCopyPhoto", "/no/such/picture.png");
		assertEquals(2, Collections.frequency(TestApp.Lines(), "EngineSaveImageToPhotosResult 1"));
		assertTrue(Scanned().isEmpty());
		File[] pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
		// listFiles gives null when the folder was never made.
		assertTrue(pictures == null || pictures.length == 0);
	}
}
