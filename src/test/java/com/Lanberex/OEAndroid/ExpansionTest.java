/*
 * Builds OBB zip files in the app's OBB folder and checks that a GooglePlay launch finds them,
 * reports their paths and state to native, and serves each packed file through NativeGetAssetFD as
 * a span of the OBB itself. A patch OBB's entry replaces the main OBB's entry of the same name;
 * with no OBB the expansion file is reported as needed and assets are not found.
 */
package com.Lanberex.OEAndroid;

import static org.junit.Assert.*;

import com.Lanberex.OEAndroid.Expansion.ExpansionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ExpansionTest
{
	File m_Dir;

	// Robolectric has no OBB folder until a test adds shared storage
	@Before
	public void Storage()
	{
		ShadowEnvironment.addExternalDir("sd");
		m_Dir = RuntimeEnvironment.getApplication().getObbDir();
	}

	@After
	public void Clean()
	{
		// Deleting every OBB keeps one test's files from reaching the next launch.
		for (File f : m_Dir.listFiles())
			f.delete();
	}

	// An OBB of the named files STORED, each holding "<name>@<type>"
	File Obb(String Type, String... Names) throws Exception
	{
		File f = new File(m_Dir, Type + ".1.com.Lanberex.OEAndroid.obb");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(f)))
		{
			for (String name : Names)
			{
				byte[] data = (name + "@" + Type).getBytes();
				ZipEntry e = new ZipEntry(name);
				// STORED entries keep the bytes uncompressed so Read can slice them straight out
				// of the file; ZipOutputStream needs the size and CRC of such an entry set before
				// putNextEntry.
				e.setMethod(ZipEntry.STORED);
				e.setSize(data.length);
				CRC32 crc = new CRC32();
				crc.update(data);
				e.setCrc(crc.getValue());
				zip.putNextEntry(e);
				zip.write(data);
			}
		}
		return f;
	}

	// The bytes NativeGetAssetFD points at in the OBB
	static String Read(File Obb, String Name) throws Exception
	{
		long[] fd = (long[])TestApp.Native("NativeGetAssetFD", Name);
		// Index 0 must be positive; indexes 1 and 2 are the entry's offset and length within the
		// OBB.
		assertTrue(fd[0] > 0);
		return new String(Files.readAllBytes(Obb.toPath()), (int)fd[1], (int)fd[2]);
	}

	@Test
	public void ObbServesItsFiles() throws Exception
	{
		File main = Obb("main", "a.pak", "b.pak");
		TestApp.Launch("GooglePlay");
		assertEquals(false, TestApp.Native("NativeExpansionIsFileNeeded"));
		int ready = ExpansionManager.State.EXPANSION_FILES_READY.ordinal();
		assertEquals(ready, TestApp.Native("NativeExpansionGetState"));
		// With only a main OBB the patch path is empty, leaving a trailing space, and the
		// changed-state line gives the main file's size twice.
		assertTrue(TestApp.Lines().contains("EngineSetExpansionFilePaths " + main + " "));
		assertTrue(TestApp.Lines().contains("EngineExpansionChangedState " + ready + " " + main.length() + " " + main.length()));
		assertEquals("a.pak@main", Read(main, "a.pak"));
		assertEquals("b.pak@main", Read(main, "b.pak"));

		// The patch's copy wins
		File patch = Obb("patch", "b.pak");
		TestApp.Launch("GooglePlay");
		assertTrue(TestApp.Lines().contains("EngineSetExpansionFilePaths " + main + " " + patch));
		assertEquals("a.pak@main", Read(main, "a.pak"));
		assertEquals("b.pak@patch", Read(patch, "b.pak"));
	}

	@Test
	public void NoObbIsNeeded() throws Exception
	{
		TestApp.Launch("GooglePlay");
		assertEquals(true, TestApp.Native("NativeExpansionIsFileNeeded"));
		assertNull(TestApp.Native("NativeGetAssetFD", "a.pak"));
	}
}
