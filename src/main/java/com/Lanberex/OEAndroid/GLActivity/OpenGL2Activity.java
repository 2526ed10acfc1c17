/*
 * Sets itself as g_OpenGLActivity, shows the surface view and then builds the Engine with the
 * store type and metrics key taken from the application's meta-data. Lifecycle callbacks go to the
 * view and to whichever managers the Engine statics hold, each checked for null because a manager
 * may not exist in a given build. The Engine is terminated in onDestroy. The public result methods
 * are the managers' way back: each passes its arguments unchanged to the view.
 */
package com.Lanberex.OEAndroid.GLActivity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.Lanberex.OEAndroid.Defines;
import com.Lanberex.OEAndroid.Engine;
import com.Lanberex.OEAndroid.Utils.GeneralUtils;

/**
 * The launcher: creates the Engine and shows the GL view, and hands the managers' results on to
 * the view, which carries them to native on the renderer thread.
 */
public class OpenGL2Activity extends Activity
{
	private OpenGL2SurfaceView m_View = null;
	private Engine m_Engine = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set first so that any manager the Engine constructor creates can already reach this
		// activity through the static.
		Engine.g_OpenGLActivity = this;

		// The view exists before the Engine, since managers may report through it from their creation on
		m_View = new OpenGL2SurfaceView(this);
		setContentView(m_View);

		// The meta-data must spell a StoreType constant exactly, e.g. "Amazon"; valueOf throws
		// IllegalArgumentException for any other text, and absent meta-data gives GooglePlay.
		m_Engine = new Engine(getApplicationContext(), Defines.StoreType.valueOf(GetMetaData("StoreType", "GooglePlay")));
		String metricsKey = GetMetaData("MetricsKey", null);
		// Without the meta-data no metrics key is set.
		if (metricsKey != null)
			m_Engine.MetricsSetKey(metricsKey);
	}

	// The application's meta-data of this name, Default when absent
	private String GetMetaData(String Name, String Default)
	{
		try
		{
			// metaData is null when the application declares no meta-data at all.
			Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
			// get returns an Object, so toString also turns a numeric value into text, e.g. an
			// integer 5 gives "5".
			if (metaData != null && metaData.get(Name) != null)
				return metaData.get(Name).toString();
		}
		catch (PackageManager.NameNotFoundException e)
		{
			GeneralUtils.Log("No application info: " + e.getMessage());
		}
		return Default;
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Lets the social manager start its sign-in helper along with the activity.
		if (Engine.g_SocialManager != null)
			Engine.g_SocialManager.OnActivityStart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		m_View.onResume();
		// For GoogleIAPManager this re-queries the store, picking up purchases completed while the
		// app was away.
		if (Engine.g_IAPManager != null)
			Engine.g_IAPManager.OnResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		m_View.onPause();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		if (Engine.g_SocialManager != null)
			Engine.g_SocialManager.OnActivityStop();
	}

	@Override
	protected void onDestroy()
	{
		// The Engine is terminated before the base class's onDestroy runs.
		m_Engine.Terminate();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Every manager sees every result and filters by its own request code; e.g. EmailManager
		// acts only on 20000.
		super.onActivityResult(requestCode, resultCode, data);
		if (Engine.g_IAPManager != null)
			Engine.g_IAPManager.OnActivityResult(requestCode, resultCode, data);
		if (Engine.g_SocialManager != null)
			Engine.g_SocialManager.OnActivityResult(requestCode, resultCode, data);
		if (Engine.g_EmailManager != null)
			Engine.g_EmailManager.OnActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (Engine.g_PermissionManager != null)
			Engine.g_PermissionManager.OnRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onBackPressed()
	{
		// The base class is not called, so the back key does not finish the activity; the view
		// decides what it does.
		m_View.TouchHardwareBackPressed();
	}

	/**
	 * Called by the IAP manager on whatever thread its store callback runs.
	 */
	public void IAPSendEvent(int EvtType, int ErrType, String ProductID)
	{
		m_View.IAPSendEvent(EvtType, ErrType, ProductID);
	}

	public void IAPSetProductPortalData(String Product, String Title, String Desc, String Price, String CurrencyCode)
	{
		m_View.IAPSetProductPortalData(Product, Title, Desc, Price, CurrencyCode);
	}

	public void SocialSendEvent(int EventType)
	{
		m_View.SocialSendEvent(EventType);
	}

	public void SocialPlayerChanged(String PlayerName, String PlayerID)
	{
		m_View.SocialPlayerChanged(PlayerName, PlayerID);
	}

	/**
	 * CommsManager calls this on the main thread, and only before its OnDestroy.
	 */
	public void CommsSendEvent(int EventType, int ErrorType, String Response, String ProtocolID, int ContentIndex)
	{
		m_View.CommsSendEvent(EventType, ErrorType, Response, ProtocolID, ContentIndex);
	}

	public void CloudSendEvent(int Event)
	{
		m_View.CloudSendEvent(Event);
	}

	public void EmailSendResult(int errorCode)
	{
		m_View.EmailSendResult(errorCode);
	}

	public void SaveImageToPhotosResult(int errorCode)
	{
		m_View.SaveImageToPhotosResult(errorCode);
	}

	public void PermissionRequestFinished()
	{
		m_View.PermissionRequestFinished();
	}

	public void ExpansionChangedState(int State, long CurrentSize, long TotalSize)
	{
		// ExpansionManager passes the combined size of the main and patch files as both current
		// and total size.
		m_View.ExpansionChangedState(State, CurrentSize, TotalSize);
	}
}
