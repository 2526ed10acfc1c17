package com.Lanberex.OEAndroid;

import android.content.res.AssetFileDescriptor;

import com.Lanberex.OEAndroid.Expansion.ExpansionManager;
import com.Lanberex.OEAndroid.Utils.GeneralUtils;

/**
 * Bridge between Java and the native engine. The private static methods are invoked from native
 * code, so their names and signatures must stay in step with the native side.
 */
public class JNI {

	static
	{
		System.loadLibrary("OEEngine");
	}

	public static boolean bRendererThreadFirstInit = true;

	// Static Inputs - Called by the Java to update the Native Engine
	public static native void EngineTouchAdd(int TouchID, float X, float Y);
	public static native void EngineTouchMove(int TouchID, float X, float Y);
	public static native void EngineTouchRemove(int TouchID, float X, float Y);
	public static native void EngineTouchHardwareBackPressed();
	
	public static native void AppResume(boolean NewRendererThread);
	public static native void AppPause();
	
	// Engine and Application Initial creates
	public static native void AppCreateEngine();
	public static native void AppCreateApplication();

	// Initial engine Initialise
	public static native void EngineInit();

	// Engine Sets
	public static native void EngineSetAPKPath(String APKPath);
	public static native void EngineSetVersionString(String VersionString);
	public static native void EngineSetSaveDataPath(String InternalPath, String ExternalPath);
	public static native void EngineSetAssetManager(Object AssetManager);
	public static native void EngineSetAppInfo(String PackageName, String DeviceID, String Model, String OSVersion, String Language, String Country, int StoreType);
	
	// Renderer - Called by overridden Surface, SurfaceChanged and DrawFrame
	public static native void EngineRendererSurfaceCreated();
	public static native void EngineRendererSurfaceChanged(int Width, int Height);
	public static native void EngineRendererDrawFrame();

	// AssetFileDescriptors
	private static long[] NativeGetAssetFD(String AssetName)
	{
		AssetFileDescriptor afd = null;

		try
		{
			// openFd fails for compressed assets, which then fall through to the expansion lookup.
			afd = Engine.g_ApplicationContext.getAssets().openFd(AssetName);
		}
		catch(Exception e)
		{
			// Any failure from the APK lookup is swallowed here, and only the expansion manager
			// gets a second try.
			if(Engine.g_ExpansionManager != null)
				afd = Engine.g_ExpansionManager.GetExpansionFileDescriptor(AssetName);
		}

		// Populate a long array with the NDK file descriptor, Start and size.
		long[] ls = null;

		if(afd != null)
		{
			// The returned descriptor number belongs to the AssetFileDescriptor, which is not
			// closed here.
			long NativeFD = afd.getParcelFileDescriptor().getFd();
			long Start = afd.getStartOffset();
			long Length = afd.getLength();
			ls = new long[]{NativeFD, Start, Length};
		}

		return ls;
	}

	// Application Engine Control
	private static void NativeCloseApplication()
	{
		if(Engine.g_MainThreadHandler != null)
		{
			Engine.g_MainThreadHandler.post(new Runnable()
			{
				public void run()
				{
					if(Engine.g_OpenGLActivity != null)
						Engine.g_OpenGLActivity.moveTaskToBack(true);
				}
			});
		}
	}

	// Engine Events (Initialisers, Set, Result or Event)
	public static native void EngineExpansionChangedState(int State, long CurrentProgress, long TotalProgress); // Engine Event
	public static native void EngineCommsSendEvent(int EventType, int ErrorType, String Response, String ProtocolID, int ContentIndex);
	public static native void EngineSocialSendEvent(int Event); // Engine Result
	public static native void EngineSocialPlayerChanged(String PlayerID, String PlayerName); // Engine Result
	public static native void EngineCloudSendEvent(int Event); // Engine Result
	public static native void EngineEmailSendResult(int Result); // Engine Result

	public static native void EngineIAPSendEvent(int EventType, int ErrorType, String ProductID); // Engine Event
	public static native void EngineIAPSetProductPortalData(String ProductID, String Title, String Description, String Price, String CurrencyCode); // Engine Initialiser

	// Engine Set
	public static native void EngineSetExpansionFilePaths(String MainFilePath, String PatchFilePath);

	// Engine Results
    public static native void EngineSaveImageToPhotosResult(int Result); // Engine Result
    public static native void EnginePermissionRequestFinished(); // Engine Result


	// Inputs from Java to C++ Native code
	private static void NativeIAPSetProductList(final String[] Products)
	{
		// Once a product list is received initialise the manager if necessary
		if(Engine.g_MainThreadHandler != null)
		{
			Engine.g_MainThreadHandler.post(new Runnable()
			{
				public void run()
				{
                    // Creation happens on the main thread, so the later IAP posts queued behind it
                    // see the manager.
                    Engine.IAPCreateManager(Products);
				}
			});
		}
	}

	// Called to activate the purchase of a consumable
	private static void NativeIAPActivatePurchase(final String ProductID)
	{
		GeneralUtils.Log("Activating purchase for " + ProductID);
		
		if(Engine.g_MainThreadHandler != null)
		{
			Engine.g_MainThreadHandler.post(new Runnable()
			{
				public void run()
				{
					if(Engine.g_IAPManager != null)
					{
						Engine.g_IAPManager.ActivatePurchase(ProductID);
					}
				}
			});
		}
	}
	
	// After a product has been delivered to the server this is called to remove it
	private static void NativeIAPConsumePurchase(String ProductID)
	{
		GeneralUtils.Log("Consuming purchase for " + ProductID);
		
		if(Engine.g_MainThreadHandler != null)
		{
			Engine.g_MainThreadHandler.post(new Runnable()
			{
				public void run()
				{
					if(Engine.g_IAPManager != null)
					{
						Engine.g_IAPManager.ConsumePurchase(ProductID);
					}
				}
			});
		}
	}
	
	// Note to the IAP Manager that the server has accepted the purchase
	private static void NativeIAPProductDelivered(String ProductID)
	{
		GeneralUtils.Log("Product Delivered: " + ProductID);
		
		if(Engine.g_MainThreadHandler != null)
		{
			Engine.g_MainThreadHandler.post(new Runnable()
			{
				public void run()
				{
					if(Engine.g_IAPManager != null)
					{
						Engine.g_IAPManager.ProductDelivered(ProductID);
					}
				}
			});
		}
	}

	// Called to detect if a product has been purchased (non-consumable only)
	// Note this returns a value to native so we block until we have an answer.
	private static boolean NativeIAPIsPurchased(String ProductID)
	{
		// Runs on the calling native thread, not the main thread, and returns false while no IAP
		// manager exists.
		return (Engine.g_IAPManager != null) ? Engine.g_IAPManager.NativeIsPurchased(ProductID) : false;
	}

	// Called by the engine to request the product data from the register portal
	private static void NativeIAPDownloadProductInfo()
	{
		if(Engine.g_MainThreadHandler != null)
		{
			Engine.g_MainThreadHandler.post(new Runnable()
			{
				public void run()
				{
					if(Engine.g_IAPManager != null)
					{
						Engine.g_IAPManager.DownloadProductInfo();
					}
				}
			});
		}
	}

	// Called to detect if a Download is needed before loading the game.
	// Note this returns a value to native so we block until we have an answer.
	private static boolean NativeExpansionIsFileNeeded()
	{
		// Synchronous query on the calling thread. With no expansion manager, no download is
		// reported as needed.
		return (Engine.g_ExpansionManager != null) ? Engine.g_ExpansionManager.NativeIsExpansionFileNeeded() : false;
	}

	// Get the state of expansion files
	// Note this returns a value to native so we block until we have an answer.
	private static int NativeExpansionGetState()
	{
		// Native receives the enum ordinal, so the order of ExpansionManager.State values must
		// match native. EXPANSION_NONE is the fallback.
		return (Engine.g_ExpansionManager != null) ? Engine.g_ExpansionManager.NativeGetState().ordinal()
												   : ExpansionManager.State.EXPANSION_NONE.ordinal();
	}

	// Determine if the specified API is supported by this device
	// Note this returns a value to native so we block until we have an answer.
	private static boolean NativeSocialCanSupportAPI(int APIType)
	{
		// False until the social manager exists, and for any unsupported API type.
		return (Engine.g_SocialManager != null) ? Engine.g_SocialManager.NativeCanSupportAPI(APIType) : false;
	}

	// Instruct the social manager class to initialise
	private static void NativeSocialInit()
	{
		if(Engine.g_MainThreadHandler != null)
		{
			Engine.g_MainThreadHandler.post(new Runnable()
			{
				public void run()
				{
					if(Engine.g_SocialManager != null)
					{
						Engine.g_SocialManager.Initialise();
					}
				}
			});
		}
	}
	
	// Check if currently initialised
	// Note this returns a value to native so we block until we have an answer.
	private static boolean NativeSocialIsInit()
	{
		return (Engine.g_SocialManager != null) ? Engine.g_SocialManager.NativeIsInitialised() : false;
	}
	
	// Sign in to social
	private static void NativeSocialSignIn()
	{
		if(Engine.g_MainThreadHandler != null)
		{
			Engine.g_MainThreadHandler.post(new Runnable()
			{
				public void run()
				{
					if(Engine.g_SocialManager != null)
					{
						Engine.g_SocialManager.SignIn();
					}
				}
			});
		}
	}
	
	// Sign out from social
	private static void NativeSocialSignOut()
	{
		if(Engine.g_MainThreadHandler != null)
		{
			Engine.g_MainThreadHandler.post(new Runnable()
			{
				public void run()
				{
					if(Engine.g_SocialManager != null)
					{
						Engine.g_SocialManager.SignOut();
					}
				}
			});
		}
	}
	
	// Notifies social api take over and display an overlay
	private static void NativeSocialShowOverlay(final int APIType, final int OverlayType, final String LeaderboardID)
	{
		if(Engine.g_MainThreadHandler != null)
		{
			Engine.g_MainThreadHandler.post(new Runnable()
			{
				public void run()
				{
					if(Engine.g_SocialManager != null)
					{
						Engine.g_SocialManager.ShowOverlay(APIType, OverlayType, LeaderboardID);
					}
				}
			});
		}
	}
	
	// Notifies social api to unlock the specified achievement
	private static void NativeSocialUnlockAchievement(final int APIType, final String AchievementID, final float Percentage)
	{
		if(Engine.g_MainThreadHandler != null)
		{
			Engine.g_MainThreadHandler.post(new Runnable()
			{
				public void run()
				{
					if(Engine.g_SocialManager != null)
					{
						Engine.g_SocialManager.UnlockAchievement(APIType, AchievementID, Percentage);
					}
				}
			});
		}
	}
	
	// Notifies social api to post score to a leaderboard
	private static void NativeSocialSubmitLeaderboard(final int APIType, final String LeaderboardID, final long Score)
	{
		if(Engine.g_MainThreadHandler != null)
		{
			Engine.g_MainThreadHandler.post(new Runnable()
			{
				public void run()
				{
					if(Engine.g_SocialManager != null)
					{
						Engine.g_SocialManager.SubmitLeaderboard(APIType, LeaderboardID, Score);
					}
				}
			});
		}
	}

    private static void NativeCommsPost(final String URL, final String XML, final String ProtocolID)
	{
		if(Engine.g_MainThreadHandler != null)
		{
			Engine.g_MainThreadHandler.post(new Runnable()
			{
				public void run()
				{
					if(Engine.g_CommsManager != null)
					{
						Engine.g_CommsManager.Post(URL, XML, ProtocolID);
					}
				}
			});
		}
	}
	
	private static void NativeWebCreate(final String URL, final String Script, final int Width, final int Height, final int Anchor)
	{
		if(Engine.g_MainThreadHandler != null)
		{
			Engine.g_MainThreadHandler.post(new Runnable()
			{
				public void run()
				{
					if(Engine.g_WebManager != null)
					{
						Engine.g_WebManager.Create(URL, Script, Width, Height, Anchor);
					}
				}
			});
		}
	}
	
	private static void NativeWebShow(final boolean ShowWebView)
	{
		if(Engine.g_MainThreadHandler != null)
		{
			Engine.g_MainThreadHandler.post(new Runnable()
			{
				public void run()
				{
					if(Engine.g_WebManager != null)
					{
						Engine.g_WebManager.Show(ShowWebView);
					}
				}
			});
		}
	}
	
	/**
	 * Read directly on the calling thread, so a Show call that is still queued on the main thread
	 * is not reflected yet.
	 */
	private static boolean NativeWebIsShown()
	{
		return (Engine.g_WebManager != null) ? Engine.g_WebManager.NativeIsShown() : false;
	}

	private static void NativeMetricsLogEvent(final String Event)
	{
		if(Engine.g_MainThreadHandler != null)
		{
			Engine.g_MainThreadHandler.post(new Runnable()
			{
				public void run()
				{
					if(Engine.g_MetricsManager != null)
					{
						Engine.g_MetricsManager.LogEvent(Event);
					}
				}
			});
		}
	}

	/**
	 * ParamName and ParamValue are passed on as given and are expected to be parallel arrays.
	 */
	private static void NativeMetricsLogEventParam(final String Event, final String[] ParamName, final String[] ParamValue)
	{
		if(Engine.g_MainThreadHandler != null)
		{
			Engine.g_MainThreadHandler.post(new Runnable()
			{
				public void run()
				{
					if(Engine.g_MetricsManager != null)
					{
						Engine.g_MetricsManager.LogEventParam(Event, ParamName, ParamValue);
					}
				}
			});
		}
	}

	private static void NativeMetricsLogEventTimeStart(final String Event)
	{
		if(Engine.g_MainThreadHandler != null)
		{
			Engine.g_MainThreadHandler.post(new Runnable()
			{
				public void run()
				{
					if(Engine.g_MetricsManager != null)
					{
						Engine.g_MetricsManager.LogEventTimeStart(Event);
					}
				}
			});
		}
	}

	private static void NativeMetricsLogEventTimeEnd(final String Event)
	{
		if(Engine.g_MainThreadHandler != null)
		{
			Engine.g_MainThreadHandler.post(new Runnable()
			{
				public void run()
				{
					if(Engine.g_MetricsManager != null)
					{
						Engine.g_MetricsManager.LogEventTimeEnd(Event);
					}
				}
			});
		}
	}
	
	/**
	 * Depends on which cloud manager the store type selected in the Engine constructor.
	 */
	private static boolean NativeCloudIsSupported()
	{
		return (Engine.g_CloudManager != null) ? Engine.g_CloudManager.NativeCloudIsSupported() : false;
	}
	
	private static void NativeCloudSignIn()
	{
		if(Engine.g_MainThreadHandler != null)
		{
			Engine.g_MainThreadHandler.post(new Runnable()
			{
				public void run()
				{
					if(Engine.g_CloudManager != null)
					{
						Engine.g_CloudManager.SignIn();
					}
				}
			});
		}
	}
	
	private static void NativeCloudSignOut()
	{
		if(Engine.g_MainThreadHandler != null)
		{
			Engine.g_MainThreadHandler.post(new Runnable()
			{
				public void run()
				{
					if(Engine.g_CloudManager != null)
					{
						Engine.g_CloudManager.SignOut();
					}
				}
			});
		}
	}
	
	/**
	 * Answered on the calling thread, so a queued SignIn or SignOut may not have run yet.
	 */
	private static boolean NativeCloudIsSignedIn()
	{
		return (Engine.g_CloudManager != null) ? Engine.g_CloudManager.NativeCloudIsSignedIn() : false;
	}
	
	private static void NativeCloudLoadFromCloud()
	{
		if(Engine.g_MainThreadHandler != null)
		{
			Engine.g_MainThreadHandler.post(new Runnable()
			{
				public void run()
				{
					if(Engine.g_CloudManager != null)
					{
						Engine.g_CloudManager.LoadFilesFromCloud();
					}
				}
			});
		}
	}
	
	private static void NativeCloudSaveToCloud()
	{
		if(Engine.g_MainThreadHandler != null)
		{
			Engine.g_MainThreadHandler.post(new Runnable()
			{
				public void run()
				{
					if(Engine.g_CloudManager != null)
					{
						Engine.g_CloudManager.SaveFilesToCloud();
					}
				}
			});
		}
	}
	
	private static void NativeCloudShowUI()
	{
		if(Engine.g_MainThreadHandler != null)
		{
			Engine.g_MainThreadHandler.post(new Runnable()
			{
				public void run()
				{
					if(Engine.g_CloudManager != null)
					{
						Engine.g_CloudManager.ShowUI();
					}
				}
			});
		}
	}
	
    private static void NativeEmailSend(final String Subject, final String Message, final String AttachmentFilePath, final String AttachmentMIMEType)
    {
        if(Engine.g_MainThreadHandler != null)
        {
            Engine.g_MainThreadHandler.post(new Runnable()
            {
                public void run()
                {
                    if(Engine.g_EmailManager != null)
                    {
	                    Engine.g_EmailManager.OpenEmail(Subject, Message, AttachmentFilePath, AttachmentMIMEType);
                    }
                }
            });
        }
    }
    
    /**
     * The byte array is captured by reference, so native must not reuse it before the posted task
     * runs. The result comes back through EngineSaveImageToPhotosResult.
     */
    private static void NativeSavePhoto(final byte[] imageData, final int width, final int height)
    {
        if(Engine.g_MainThreadHandler != null)
        {
            Engine.g_MainThreadHandler.post(new Runnable()
            {
                public void run()
                {
		            GeneralUtils.WriteImageToPhotos(imageData, width, height);
                }
            });
        }
    }
    
    private static void NativeCopyPhoto(final String fullPath)
    {
        if(Engine.g_MainThreadHandler != null)
        {
            Engine.g_MainThreadHandler.post(new Runnable()
            {
                public void run()
                {
		            GeneralUtils.CopyImageToPhotos(fullPath);
                }
            });
        }
    }
    
    /**
     * Synchronous check. This returns false, meaning not granted, before the permission manager
     * exists.
     */
    private static boolean NativeGetPermission(int permission)
    {
        return (Engine.g_PermissionManager != null) ?  Engine.g_PermissionManager.NativeGetPermission(permission) : false;
   
    }
    
    /**
     * Completion is reported to native through EnginePermissionRequestFinished.
     */
    private static void NativeStartPermissionRequestFromIndex(final int permission)
    {
        if(Engine.g_MainThreadHandler != null)
        {
            Engine.g_MainThreadHandler.post(new Runnable()
            {
                public void run()
                {
                    if(Engine.g_PermissionManager != null)
                    {
                        Engine.g_PermissionManager.StartPermissionRequestFromIndex(permission);
                    }
                }
            });
        }
    }

}
