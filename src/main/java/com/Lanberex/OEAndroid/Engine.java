/*
 * Bridges the Android app to the native engine. The constructor stores the context and store type
 * in static fields, makes a main-thread Handler, creates and initialises the native engine, then
 * passes it the APK path, version, save paths and device details before creating the managers. Any
 * store type other than GooglePlay gets the Amazon cloud manager. The static fields are shared
 * with the JNI callbacks, which post work to g_MainThreadHandler and skip any manager that is
 * still null.
 */
package com.Lanberex.OEAndroid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import com.Lanberex.OEAndroid.Cloud.Amazon.AmazonCloudManager;
import com.Lanberex.OEAndroid.Cloud.CloudManager;
import com.Lanberex.OEAndroid.Cloud.Google.GoogleCloudManager;
import com.Lanberex.OEAndroid.Comms.CommsManager;
import com.Lanberex.OEAndroid.EMail.EmailManager;
import com.Lanberex.OEAndroid.Expansion.ExpansionManager;
import com.Lanberex.OEAndroid.GLActivity.OpenGL2Activity;
import com.Lanberex.OEAndroid.IAP.Amazon.AmazonIAPManager;
import com.Lanberex.OEAndroid.IAP.Google.GoogleIAPManager;
import com.Lanberex.OEAndroid.IAP.IAPManager;
import com.Lanberex.OEAndroid.Metrics.MetricsManager;
import com.Lanberex.OEAndroid.Permissions.PermissionManager;
import com.Lanberex.OEAndroid.Social.SocialManager;
import com.Lanberex.OEAndroid.Utils.GeneralUtils;
import com.Lanberex.OEAndroid.Web.WebManager;

import hCTynDVUII.xY8EYOwWh;

import java.io.File;
import java.util.Locale;

public class Engine
{
	/**
	 * Holds GooglePlay until the constructor overwrites it; its ordinal is passed to native code,
	 * so reordering the enum changes what the engine receives.
	 */
	public static Defines.StoreType g_StoreType = Defines.StoreType.GooglePlay;

	/**
	 * These statics stay null until the constructor assigns them, and every JNI callback checks
	 * for null before using them.
	 */
	public static Context g_ApplicationContext      = null;
	public static OpenGL2Activity g_OpenGLActivity  = null;
	public static Handler g_MainThreadHandler       = null;
    public static PermissionManager g_PermissionManager = null;
	public static ExpansionManager g_ExpansionManager   = null;
	/**
	 * Not set by the constructor; only IAPCreateManager assigns it.
	 */
	public static IAPManager g_IAPManager               = null;
	public static SocialManager g_SocialManager         = null;
	public static CommsManager g_CommsManager           = null;
    public static EmailManager g_EmailManager           = null;
	public static WebManager g_WebManager               = null;
	public static MetricsManager g_MetricsManager       = null;
	public static CloudManager g_CloudManager           = null;

	/**
	 * Replaced on each RegisterExternalEventHandler call; only one handler is held.
	 */
	public static EngineEvents g_ExternalEventsHandler = null;


	// Constructor - Takes the application context and the build store type
	public Engine(Context ApplicationContext, Defines.StoreType BuildStoreType)
	{
		g_StoreType = BuildStoreType;
		g_ApplicationContext = ApplicationContext;

		// Handler bound to the creating (main) thread
		g_MainThreadHandler = new Handler();

		// The native engine is created and initialised before any of the setter calls below pass
		// data into it.
		JNI.AppCreateEngine();
		JNI.EngineInit();

		// Retrieve the PackageManager and PackageName/Path
		PackageManager packMgmr = g_ApplicationContext.getPackageManager();
		final String packName = g_ApplicationContext.getPackageName();
		PackageInfo packInfo   = null;
		ApplicationInfo appInfo = null;
		// A NameNotFoundException aborts construction with a RuntimeException, so the native
		// setters never run after a failed package lookup.
		try
		{
            appInfo = packMgmr.getApplicationInfo(packName, 0);
			packInfo = xY8EYOwWh.VdRB9iU6MkKDRh1ksL(packMgmr, packName, 4098);
		} 
		catch (PackageManager.NameNotFoundException e)
		{
            e.printStackTrace();
			throw new RuntimeException("APK Info Error");
		}

		// Stays empty when getExternalFilesDir returns null, for example when shared storage is
		// unavailable.
		String externalFilePath = "";

		File externalFile = g_ApplicationContext.getExternalFilesDir(null);
		if(externalFile != null)
		{
			externalFilePath = externalFile.getAbsolutePath();
		}

		Locale defaultLocale = Locale.getDefault();
		String lang = defaultLocale.getLanguage(); // ISO 639-1 language code, lowercase
		String country = defaultLocale.getCountry(); // ISO 3166-1 alpha-2 country code, uppercase.

		// Pass the Asset Manager into the Engine
		JNI.EngineSetAssetManager(g_ApplicationContext.getAssets());

		// Pass the path to the APK
		JNI.EngineSetAPKPath(appInfo.sourceDir);

		// Version
		JNI.EngineSetVersionString(packInfo.versionName);

		// Pass the save game path into the Engine
		JNI.EngineSetSaveDataPath(g_ApplicationContext.getFilesDir().getAbsolutePath(), externalFilePath);

		// Device Information
		JNI.EngineSetAppInfo(packName, GeneralUtils.GetDeviceID(), Build.MODEL, Integer.toString(Build.VERSION.SDK_INT), lang, country, g_StoreType.ordinal());

		// Create managers
        g_PermissionManager = new PermissionManager();
		// The managers are created only after all native setters have run, so a callback that
		// arrives earlier finds them null and is ignored.
		g_ExpansionManager = new ExpansionManager();
		g_SocialManager = new SocialManager();
		g_CommsManager = new CommsManager();
		g_WebManager = new WebManager();
		g_MetricsManager = new MetricsManager();
        g_EmailManager = new EmailManager();

		// Only create cloud manager needed
		if(g_StoreType == Defines.StoreType.GooglePlay)
			g_CloudManager = new GoogleCloudManager();
		else
			g_CloudManager = new AmazonCloudManager();
	}

	// Terminate - Releases the managers
	public void Terminate()
	{
		// OnDestroy is called only on these six managers, and the fields keep their references
		// afterwards.
		if(g_ExpansionManager != null)
			g_ExpansionManager.OnDestroy();

		if(g_IAPManager != null)
			g_IAPManager.OnDestroy();

		if(g_SocialManager != null)
			g_SocialManager.OnDestroy();

		if(g_CommsManager != null)
			g_CommsManager.OnDestroy();

		if(g_WebManager != null)
			g_WebManager.OnDestroy();

		if(g_CloudManager != null)
			g_CloudManager.OnDestroy();
	}

	/**
	 * Has no effect if called before the constructor has created the metrics manager.
	 */
	public void MetricsSetKey(String Key)
	{
		if(g_MetricsManager != null)
			g_MetricsManager.SetKey(Key);
	}
	
	public void RegisterExternalEventHandler(EngineEvents handler)
	{
		g_ExternalEventsHandler = handler;
	}
    
    /**
     * Runs on the main thread when posted from the product-list callback. Only the first call
     * creates a manager, and later product lists are ignored. Any store type other than GooglePlay
     * or Amazon leaves g_IAPManager null.
     */
    public static void IAPCreateManager(String[] Products)
    {
        if (g_IAPManager == null)
        {
            if (g_StoreType == Defines.StoreType.GooglePlay)
            {
                g_IAPManager = new GoogleIAPManager(Products);
            }
            else if (g_StoreType == Defines.StoreType.Amazon)
            {
                g_IAPManager = new AmazonIAPManager(Products);
            }
        }
    }

}
