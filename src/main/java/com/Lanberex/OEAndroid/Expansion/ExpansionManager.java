package com.Lanberex.OEAndroid.Expansion;

import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import com.Lanberex.OEAndroid.Engine;
import com.Lanberex.OEAndroid.JNI;
import com.Lanberex.OEAndroid.Utils.GeneralUtils;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipFile;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;

/**
 * Finds the expansion files (OBBs) that the store placed in the app's OBB folder, hands their paths
 * to native and serves the files stored uncompressed inside them. Nothing is downloaded.
 */
public class ExpansionManager
{
	// Ordinals go to native: the order must match native's
	public enum State
	{
		EXPANSION_NONE,             // Fallback, no manager
		EXPANSION_FILE_NEEDED,      // The main expansion file is missing
		EXPANSION_FILES_READY       // The main (and any patch) file is present
	}

	private State m_State = State.EXPANSION_FILE_NEEDED;
	private File m_MainFile = null;
	private File m_PatchFile = null;
	private ZipFile m_MainZip = null;
	private ZipFile m_PatchZip = null;

	public ExpansionManager()
	{
		int versionCode = 0;
		String packName = Engine.g_ApplicationContext.getPackageName();
		try
		{
			versionCode = Engine.g_ApplicationContext.getPackageManager().getPackageInfo(packName, 0).versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			GeneralUtils.Log("Expansion: no package info " + e.getMessage());
		}

		File obbDir = Engine.g_ApplicationContext.getObbDir();
		m_MainFile = FindFile(obbDir, "main", versionCode, packName);
		m_PatchFile = FindFile(obbDir, "patch", versionCode, packName);

		if (m_MainFile == null)
		{
			GeneralUtils.Log("Expansion: main file needed in " + obbDir);
			return;
		}

		try
		{
			m_MainZip = ZipFile.builder().setFile(m_MainFile).get();
			if (m_PatchFile != null)
				m_PatchZip = ZipFile.builder().setFile(m_PatchFile).get();
		}
		catch (Exception e)
		{
			GeneralUtils.Log("Expansion: cannot open " + e.getMessage());
		}

		JNI.EngineSetExpansionFilePaths(m_MainFile.getAbsolutePath(), (m_PatchFile != null) ? m_PatchFile.getAbsolutePath() : "");
		m_State = State.EXPANSION_FILES_READY;

		long size = m_MainFile.length() + ((m_PatchFile != null) ? m_PatchFile.length() : 0);
		Engine.g_OpenGLActivity.ExpansionChangedState(m_State.ordinal(), size, size);
	}

	// The highest version, up to VersionCode, of <Type>.<version>.<package>.obb in Dir; null when none
	private static File FindFile(File Dir, String Type, int VersionCode, String PackName)
	{
		Pattern pattern = Pattern.compile(Type + "\\.(\\d+)\\." + Pattern.quote(PackName) + "\\.obb");
		File found = null;
		int foundVersion = 0;
		String[] names = (Dir != null) ? Dir.list() : null;
		if (names == null)
			return null;

		for (String name : names)
		{
			Matcher m = pattern.matcher(name);
			if (m.matches())
			{
				int version = Integer.parseInt(m.group(1));
				if (version <= VersionCode && version > foundVersion)
				{
					foundVersion = version;
					found = new File(Dir, name);
				}
			}
		}
		return found;
	}

	public boolean NativeIsExpansionFileNeeded()
	{
		return m_State == State.EXPANSION_FILE_NEEDED;
	}

	public State NativeGetState()
	{
		return m_State;
	}

	// A descriptor on the OBB at the data of the uncompressed entry AssetName, the patch's copy first
	public AssetFileDescriptor GetExpansionFileDescriptor(String AssetName)
	{
		AssetFileDescriptor afd = Open(m_PatchZip, m_PatchFile, AssetName);
		return (afd != null) ? afd : Open(m_MainZip, m_MainFile, AssetName);
	}

	private static AssetFileDescriptor Open(ZipFile Zip, File ZipPath, String AssetName)
	{
		ZipArchiveEntry entry = (Zip != null) ? Zip.getEntry(AssetName) : null;
		if (entry == null || entry.getMethod() != ZipEntry.STORED)
			return null;

		try
		{
			ParcelFileDescriptor pfd = ParcelFileDescriptor.open(ZipPath, ParcelFileDescriptor.MODE_READ_ONLY);
			return new AssetFileDescriptor(pfd, entry.getDataOffset(), entry.getSize());
		}
		catch (Exception e)
		{
			GeneralUtils.Log("Expansion: cannot open " + AssetName + " " + e.getMessage());
			return null;
		}
	}

	public void OnDestroy()
	{
		try
		{
			if (m_MainZip != null)
				m_MainZip.close();
			if (m_PatchZip != null)
				m_PatchZip.close();
		}
		catch (Exception e)
		{
			GeneralUtils.Log("Expansion: close failed " + e.getMessage());
		}
		m_MainZip = null;
		m_PatchZip = null;
	}
}
