/*
 * Connects the game to Google Play Games services through a GameHelper, covering sign-in and
 * sign-out, achievement unlocks, leaderboard submits, the built-in overlays and cloud saves
 * through the Snapshots API. OnActivityCreate has to build and set up the helper before the start,
 * stop and result callbacks run, because those use mHelper directly. Outcomes reach the engine as
 * SocialSendEvent calls that carry SocialManager event ordinals, and cloud progress is reported to
 * Engine.g_CloudManager. Snapshot saves and loads run on AsyncTasks that block on await() in the
 * background and share one in-progress flag, so only one runs at a time. They move bytes to and
 * from the cloud manager's local, remote and conflict files.
 */
package com.Lanberex.OEAndroid.Social;

import android.content.Intent;
import android.os.AsyncTask;

import com.Lanberex.OEAndroid.Cloud.CloudManager;
import com.Lanberex.OEAndroid.Engine;
import com.Lanberex.OEAndroid.GooglePlayGameServices.GameHelper;
import com.Lanberex.OEAndroid.Utils.GeneralUtils;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;

public class GPGSHandler implements GameHelper.GameHelperListener
{
	/**
	 * Single-bit flags that are ORed together into the mask handed to GameHelper; for example
	 * CLIENT_GAMES | CLIENT_SNAPSHOT is 1 | 8 = 9.
	 */
	public static final int CLIENT_GAMES = 1;			
	public static final int CLIENT_PLUS = 2;
	public static final int CLIENT_SNAPSHOT = 8;
	/**
	 * Bit mask of the three client flags.
	 */
	public static final int CLIENT_ALL = CLIENT_GAMES | CLIENT_PLUS | CLIENT_SNAPSHOT;
	
	/**
	 * Request codes passed to startActivityForResult; OnActivityResult compares the returned
	 * request code with them to tell the achievements or leaderboard overlay apart from the
	 * saved-games picker.
	 */
	final static int RC__PS_OVERLAY = 10000;
	final static int RC__SAVE_OVERLAY = 10001;
	
	/**
	 * Leaves mRequestedClients at its default of CLIENT_ALL.
	 */
	protected GPGSHandler() {
	}
	
	/**
	 * The mask has to be set here, before getGameHelper builds the helper, because it is read only
	 * at construction.
	 */
	protected GPGSHandler(int iRequestedClients) {
		setRequestedClients(iRequestedClients);
	}
	
	/**
	 * Empty; no resources are released here.
	 */
	public void Destroy() {
	}
	
	
	
	// Requested clients. By default, that's all of them.
    protected int mRequestedClients = CLIENT_ALL;
    
    /**
     * Takes effect only if called before getGameHelper first creates the helper.
     */
    protected void setRequestedClients(int requestedClients) {
        mRequestedClients = requestedClients;
    }
	
    // The game helper object. This class is mainly a wrapper around this object.
    protected GameHelper mHelper = null; 
    
    /**
     * Builds the helper lazily on the first call, bound to Engine.g_OpenGLActivity, with the
     * current client mask and debug flag; every later call returns the same instance.
     */
    public GameHelper getGameHelper() {
        if (mHelper == null) {
            mHelper = new GameHelper(Engine.g_OpenGLActivity, mRequestedClients);
            mHelper.enableDebugLog(mDebugLog);
        }
        return mHelper;
    }

    /**
     * mDebugLog gates DebugLog output, and DebugShowAlert needs both this flag and mDebugAlerts.
     */
    protected boolean mDebugLog = true;
	protected boolean mDebugAlerts = false;
	/**
	 * Set in onSignInSucceeded and cleared in signOut; onSignInFailed leaves it as it is. It is
	 * kept apart from isSignedIn, which asks the helper for its live state.
	 */
	private boolean mNativeSignedIn = false;	
	
	
    public void OnActivityCreate() {
    	if (mHelper == null)
    		getGameHelper();

		// Registers this object as the listener, so the helper reports sign-in outcomes through
		// onSignInSucceeded and onSignInFailed.
		mHelper.setup(this);

    }
    
    public void OnActivityStart() {
    	// Depends on OnActivityCreate having already built mHelper.
    	mHelper.onStart(Engine.g_OpenGLActivity);
    }
 
    public void OnActivityStop() {
    	mHelper.onStop();
    }
    
    public void OnActivityResult(int request, int response, Intent data) {
    	// The helper sees every result first so it can finish any sign-in flow it started; only
    	// after that are this class's own request codes handled.
    	mHelper.onActivityResult(request, response, data);
    	if (request == RC__PS_OVERLAY)
    	{
    		DebugLog("Overlay Closed");
    		if (Engine.g_OpenGLActivity != null)
    		{
    			// Pairs with the OVERLAY_DID_SHOW event that ShowOverlay sends before it opens the
    			// overlay.
    			Engine.g_OpenGLActivity.SocialSendEvent(SocialManager.SocialEventType.SOCIAL_EVENT_OVERLAY_DID_HIDE.ordinal());
    		}
    	}
    	else if (request == RC__SAVE_OVERLAY && data != null)
    	{
    	  // The picker returns either the metadata of a chosen snapshot or a new-save flag;
    	  // metadata is checked first, and the load uses the snapshot's unique name.
    	  if (data.hasExtra(Snapshots.EXTRA_SNAPSHOT_METADATA))
          {
              SnapshotMetadata  receivedSnapshotMetaData = data.getParcelableExtra(Snapshots.EXTRA_SNAPSHOT_METADATA);
              DebugLog("Load Snapshot requested");
              SavedGameLoadSnapshot(receivedSnapshotMetaData.getUniqueName());                
          }
          else if (data.hasExtra(Snapshots.EXTRA_SNAPSHOT_NEW))
          {
        	  DebugLog("Save Snapshot requested");
              SavedGameSaveSnapshot("");
          }
    	}
    	
    }

    
    
    public GoogleApiClient getApiClient() {
        // Dereferences mHelper, so it is valid only after OnActivityCreate or getGameHelper has
        // run.
        return mHelper.getApiClient();
    }
    
    /** Returns whether or not the user is signed in. */
    public boolean isSignedIn() {
        return mHelper.isSignedIn();
    }


    /** Call this method to start interactive sign-in */
    public void beginUserInitiatedSignIn() {
        mHelper.beginUserInitiatedSignIn();
    }

    /** Sign out and disconnect from the APIs. */
    public void signOut() {
    	// Cleared before the helper signs out, so NativeIsSignedIn already reports false while the
    	// events below are sent.
    	mNativeSignedIn = false;
        mHelper.signOut();   
        if (Engine.g_OpenGLActivity != null)
		{
        	Engine.g_OpenGLActivity.SocialSendEvent(SocialManager.SocialEventType.SOCIAL_EVENT_DID_SIGN_OUT.ordinal());
			// Empty name and id tell the engine that no player is signed in, the same values
			// onSignInSucceeded sends when no player is returned.
			Engine.g_OpenGLActivity.SocialPlayerChanged("", "");
			
		}
        // The cloud manager is told after the social events.
        if (Engine.g_CloudManager != null)
        	Engine.g_CloudManager.CloudHasSignedOut();
    }

    /** Show an alert dialog with a simple message */
    public void showAlert(String message) {
        mHelper.makeSimpleDialog(message).show();
    }

    /** Show an alert dialog with a message and title */
    public void showAlert(String title, String message) {
        mHelper.makeSimpleDialog(title, message).show();
    }
    
    /**
     * OverlayType is compared with SocialOverlayType ordinals, and both DEFAULT and ACHIEVEMENTS
     * open the achievements list. For any other value the intent stays null, so no activity starts
     * and no event is sent; nothing at all happens when signed out.
     */
    public void ShowOverlay(int OverlayType, String LeaderboardName) 
    {
    	if (isSignedIn())
    	{
    		Intent intent = null;
    		 
    		if (OverlayType == SocialManager.SocialOverlayType.SOCIAL_OVERLAY_DEFAULT.ordinal())
    		{
    			intent = Games.Achievements.getAchievementsIntent(getApiClient());    			
    		}
    		else if (OverlayType == SocialManager.SocialOverlayType.SOCIAL_OVERLAY_ACHIEVEMENTS.ordinal())
    		{
    			intent = Games.Achievements.getAchievementsIntent(getApiClient());    			
    		}
    		else if (OverlayType == SocialManager.SocialOverlayType.SOCIAL_OVERLAY_LEADERBOARDS.ordinal())
    		{
    			//launch leaderboard view
    			if (LeaderboardName.equals(""))
    			{
    				intent = Games.Leaderboards.getAllLeaderboardsIntent(getApiClient());
    			}
    			else
    			{
    				intent = Games.Leaderboards.getLeaderboardIntent(getApiClient(), LeaderboardName);
    			}
        		
    		}
    		if (Engine.g_OpenGLActivity != null && intent != null)
    		{
    			// The show event goes out before the activity starts, and the matching hide event
    			// comes from OnActivityResult with RC__PS_OVERLAY.
    			Engine.g_OpenGLActivity.SocialSendEvent(SocialManager.SocialEventType.SOCIAL_EVENT_OVERLAY_DID_SHOW.ordinal());
    			Engine.g_OpenGLActivity.startActivityForResult(intent, RC__PS_OVERLAY);
    		}
    	}
    }
    
    
    /**
     * Only fPercent of 100 or more does anything; for example 99.5 sends no request and no event,
     * because partial progress is never reported. Nothing is sent while signed out.
     */
    public void UnlockAchievement(String AchievementName, float fPercent) 
    {
    	if (isSignedIn())
    	{
    		if (fPercent >= 100.0f)
    		{
	    		DebugLog("Unlocking Achievement: " + AchievementName);
	    		PendingResult<Achievements.UpdateAchievementResult> result = Games.Achievements.unlockImmediate(getApiClient(), AchievementName);
	    		
	    		ResultCallback<Achievements.UpdateAchievementResult> resultCallback = new ResultCallback<Achievements.UpdateAchievementResult>() 
	    		{  
	
	    	       @Override
	    	       public void onResult(Achievements.UpdateAchievementResult result) 
	    	       {   	    	    	 
	    	          // An already-unlocked status also counts as success, so unlocking the same
	    	          // achievement again still reports DID_UNLOCK.
	    	          if (result.getStatus().getStatusCode() == CommonStatusCodes.SUCCESS || result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_ACHIEVEMENT_UNLOCKED) 
	    	          {
	    	        	  if (Engine.g_OpenGLActivity != null)
	  						Engine.g_OpenGLActivity.SocialSendEvent(SocialManager.SocialEventType.SOCIAL_EVENT_ACHIEVEMENT_DID_UNLOCK.ordinal());	    	        	    	  
	    	          }
	    	          else
	    	          {
	    	        	  if (Engine.g_OpenGLActivity != null)
		  						Engine.g_OpenGLActivity.SocialSendEvent(SocialManager.SocialEventType.SOCIAL_EVENT_ACHIEVEMENT_DID_UNLOCK_FAIL.ordinal());	    	        	
	    	          }
	    	       }
	    	    };
	    	    // The callback fires when the request completes; this method returns without
	    	    // waiting for it.
	    	    result.setResultCallback(resultCallback); 
    		}
    	}
    }
    
    /**
     * Asynchronous like UnlockAchievement: when the submit completes, exactly one of DID_SUBMIT or
     * DID_SUBMIT_FAIL is sent, chosen by whether the status is SUCCESS. Nothing is sent while
     * signed out.
     */
    public void SubmitLeaderboard(String LeaderboardID, long Score) {
		if (isSignedIn()) {
			DebugLog("Submitting to leaderboard: " + LeaderboardID);
			PendingResult<Leaderboards.SubmitScoreResult> result = Games.Leaderboards.submitScoreImmediate(getApiClient(), LeaderboardID, Score);
			
			ResultCallback<Leaderboards.SubmitScoreResult> resultCallback = new ResultCallback<Leaderboards.SubmitScoreResult>() 
    		{
    	       @Override
    	       public void onResult(Leaderboards.SubmitScoreResult result) 
    	       {   	    	    	 
    	          if (result.getStatus().getStatusCode() == CommonStatusCodes.SUCCESS) 
    	          {
    	        	  if (Engine.g_OpenGLActivity != null)
    	        		  Engine.g_OpenGLActivity.SocialSendEvent(SocialManager.SocialEventType.SOCIAL_EVENT_LEADERBOARD_DID_SUBMIT.ordinal());	    	    
    	          }
    	          else
    	          {
    	        	  if (Engine.g_OpenGLActivity != null)
    	        		  Engine.g_OpenGLActivity.SocialSendEvent(SocialManager.SocialEventType.SOCIAL_EVENT_LEADERBOARD_DID_SUBMIT_FAIL.ordinal());	    	    
    	          }
    	       }
    	    };
    	    result.setResultCallback(resultCallback);
		}
		
	}
    
    
    /** Enables debug logging */
    protected void enableDebugLog(boolean enabled) {
        // Stored so that a helper created later by getGameHelper picks up the setting; a helper
        // that already exists is updated right away.
        mDebugLog = enabled;
        if (mHelper != null) {
            mHelper.enableDebugLog(enabled);
        }
    }

    /** Returns the invitation ID, if there is one. */
    protected String getInvitationId() {
        return mHelper.getInvitationId();
    }

    /** Reconnects the API client. */
    protected void reconnectClient() {
        mHelper.reconnectClient();
    }

    /** Returns whether there is a sign-in error. */
    protected boolean hasSignInError() {
        return mHelper.hasSignInError();
    }

    /** Gets the sign-in error. */
    protected GameHelper.SignInFailureReason getSignInError() {
        return mHelper.getSignInError();
    }

    public void DebugLog(String text) {
		if (mDebugLog) {
			GeneralUtils.Log("GPGSHandler: " +  text);
		}
	}

	public void DebugShowAlert(String text) {
		// mDebugAlerts defaults to false, so the error box stays off unless it is turned on.
		if (mDebugLog && mDebugAlerts) {
			GeneralUtils.ErrorBox("Cloud Error", text);
		}
	}
	
	public void SavedGameShowUI()
	{
		if (isSignedIn())
		{
			DebugLog("Showing Saved Games UI");
			// The picker lets the user add a new save and delete saves, with no limit on how many
			// are listed; its result comes back through OnActivityResult under RC__SAVE_OVERLAY.
			Intent saveIntent = Games.Snapshots.getSelectSnapshotIntent(getApiClient(), "Saved Games", true, true, Snapshots.DISPLAY_LIMIT_NONE);
			if (Engine.g_OpenGLActivity != null && saveIntent != null)
			{
				Engine.g_OpenGLActivity.startActivityForResult(saveIntent, RC__SAVE_OVERLAY);
			}
		}		
	}
	
	/**
	 * The busy flag is set on the calling thread when a task starts and cleared in onPostExecute.
	 * The fail reason is written by background code and read in onPostExecute for the debug alert.
	 */
	private boolean mSnapshotAsyncInProgress = false;
	private boolean m_SnapshotLoadQueued = false;
	private SNAPSHOT_FAIL_REASON mSnapshotFailReason = SNAPSHOT_FAIL_REASON.NONE;
	
	/**
	 * The ordinal of the fail reason is what the debug alert shows, so the order of these
	 * constants sets the reported numbers; for example COMMIT_FAILED appears as error 2.
	 */
	private enum SNAPSHOT_FAIL_REASON  {
		NONE,
		EXCEPTION_CAUGHT,
		COMMIT_FAILED,
		CONFLICT_RESOLVE_FAIL1,
		CONFLICT_RESOLVE_FAIL2,
		CONFLICT_RESOLVE_FAIL3,
		CONFLICT_RESOLVE_FAIL4,
		CONFLICT_RESOLVE_FAIL5,
		CONFLICT_RESOLVE_FAIL6,
		CONFLICT_EXCEPTION_CAUGHT,
		CONFLICT_FILE1_NULL,
		CONFLICT_FILE1_EMPTY,
		CONFLICT_FILE2_NULL,
		CONFLICT_FILE2_EMPTY,
		LOCAL_DATA_MISSING
		
	} ;
	
	/**
	 * CONFLICT_READY_TO_RESOLVE means both versions held data and were written as conflict files 1
	 * and 2. CONFLICT_RESOLVED means only one held data and it was written as the remote file.
	 */
	private enum SNAPSHOT_ASYNC_RESULT {
		FAILED,
		SUCCESS,
		CONFLICT_READY_TO_RESOLVE,
		CONFLICT_RESOLVED
	};
	
	/**
	 * Unlike a load, a save requested while another snapshot operation is running is dropped
	 * rather than queued.
	 */
	public void SavedGameSaveSnapshot(String Name)
	{
		if (isSignedIn())
		{
			if (mSnapshotAsyncInProgress)
			{
				DebugLog("Save Snapshot skipped as a snapshot op is already in progress!");
			}
			else 
			{
				// Set before the task starts, so a second call made before onPostExecute sees the
				// operation as busy.
				mSnapshotAsyncInProgress = true;
				// Reset so that a reason left over from an earlier operation is not reported for
				// this one.
				mSnapshotFailReason = SNAPSHOT_FAIL_REASON.NONE;
								
				String NameToSave;
				// An empty name selects the default snapshot. The "new" save from the picker
				// (OnActivityResult) and the queued load rely on this.
				if (Name.isEmpty())
				{
					NameToSave = "Origin8CloudSave";
				}
				else
				{
					NameToSave = Name;
				}
				// Started is sent here, on the calling thread; SaveToCloudFinished follows in
				// onPostExecute.
				if (Engine.g_CloudManager != null)
					Engine.g_CloudManager.SaveToCloudStarted();
				
				final String snapshotName = NameToSave;
				
				AsyncTask<Void, Void, SNAPSHOT_ASYNC_RESULT> task = new AsyncTask<Void, Void, SNAPSHOT_ASYNC_RESULT>() {

					@Override
					protected SNAPSHOT_ASYNC_RESULT doInBackground(Void... params) {
						if (isSignedIn())
						{
							// createIfNotFound is true, so the first save creates the snapshot.
							Snapshots.OpenSnapshotResult result = Games.Snapshots.open(getApiClient(), snapshotName, true).await();
							
							int ResultCode = result.getStatus().getStatusCode();
							DebugLog("Snapshot Save Open result code: "  + ResultCode);
							
							// The save replaces the contents without reading them, so
							// CONTENTS_UNAVAILABLE is handled the same as STATUS_OK.
							if (ResultCode == GamesStatusCodes.STATUS_OK || ResultCode == GamesStatusCodes.STATUS_SNAPSHOT_CONTENTS_UNAVAILABLE)
							{
								if (SavedGameWriteSnapshot(result.getSnapshot()))
									return SNAPSHOT_ASYNC_RESULT.SUCCESS;
							}
							else if (ResultCode == GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT)
							{
								// On a conflict the local data is not written; the outcome of the
								// conflict resolution is returned instead.
								return SavedGameResolveConflict(result);
							}
						}
						
						// Reached when signed out, on any other open status, or when
						// SavedGameWriteSnapshot returns false.
						DebugLog("SNAPSHOT SAVE FAILED");
						return SNAPSHOT_ASYNC_RESULT.FAILED;
					}
					
					@Override
					protected void  onPostExecute(SNAPSHOT_ASYNC_RESULT result) {
						// Runs on the UI thread; the flag is cleared first so the queued load
						// below can start.
						mSnapshotAsyncInProgress = false;
						if (Engine.g_CloudManager != null)
						{
							if (result == SNAPSHOT_ASYNC_RESULT.CONFLICT_READY_TO_RESOLVE)
							{
								Engine.g_CloudManager.ConflictAdded();
							}
							else if (result == SNAPSHOT_ASYNC_RESULT.CONFLICT_RESOLVED)
							{
								//only one version was valid and it has been written as the remote file
								Engine.g_CloudManager.LoadFromCloudFinished(true);
							}
							
							
							// CONFLICT_RESOLVED counts as a successful save, and in that case
							// LoadFromCloudFinished(true) was already sent just above.
							Engine.g_CloudManager.SaveToCloudFinished(result == SNAPSHOT_ASYNC_RESULT.SUCCESS || result == SNAPSHOT_ASYNC_RESULT.CONFLICT_RESOLVED);
							if (result == SNAPSHOT_ASYNC_RESULT.FAILED)
							{
								DebugShowAlert("Cloud Save Failed, error:" + mSnapshotFailReason.ordinal());
							}
							
							
							// A load requested during this save starts now. The queued flag is
							// cleared before the call, and the load gets an empty name, so it
							// opens the default snapshot.
							if (m_SnapshotLoadQueued)
							{
								m_SnapshotLoadQueued = false;
								SavedGameLoadSnapshot("");
							}
						}
					}
					
				};
				task.execute();	
			}
		}
	}
	
	
	
	public void SavedGameLoadSnapshot(String Name)
	{
		if (isSignedIn())
		{
			// A load asked for while busy is remembered and started after a running save finishes
			// (see the save's onPostExecute). Its name is not kept, so the default snapshot is loaded.
			if (mSnapshotAsyncInProgress)
			{
				DebugLog("Load Snapshot skipped as a snapshot op is already in progress!");
				// Returns without notifying the cloud manager; LoadFromCloudStarted is sent only
				// when the queued load actually runs.
				m_SnapshotLoadQueued = true;
			}
			else 
			{
				mSnapshotAsyncInProgress = true;
				mSnapshotFailReason = SNAPSHOT_FAIL_REASON.NONE;
								
				String NameToLoad;
				if (Name.isEmpty())
				{
					NameToLoad = "Origin8CloudSave";
				}
				else
				{
					NameToLoad = Name;
				}
				if (Engine.g_CloudManager != null)
					Engine.g_CloudManager.LoadFromCloudStarted();
				
				final String snapshotName = NameToLoad;
				
				AsyncTask<Void, Void, SNAPSHOT_ASYNC_RESULT> task = new AsyncTask<Void, Void, SNAPSHOT_ASYNC_RESULT>() {

					@Override
					protected SNAPSHOT_ASYNC_RESULT doInBackground(Void... params) {
						if (isSignedIn())
						{
							// createIfNotFound is true here as well, so loading a snapshot that
							// does not exist creates it.
							Snapshots.OpenSnapshotResult result = Games.Snapshots.open(getApiClient(), snapshotName, true).await();
							
							int ResultCode = result.getStatus().getStatusCode();
							DebugLog("Snapshot Load Open result code: "  + ResultCode);
							
							// Only STATUS_OK reads data; CONTENTS_UNAVAILABLE falls through to
							// FAILED here, unlike in a save.
							if (ResultCode == GamesStatusCodes.STATUS_OK)
							{
								if (Engine.g_CloudManager != null)
								{
									try
									{
										final Snapshot ss = result.getSnapshot();
										
									     byte[] ssdata = ss.getSnapshotContents().readFully();
									     // The snapshot is discarded rather than committed because
									     // a load changes nothing; this happens only after
									     // readFully has copied the bytes.
									     Games.Snapshots.discardAndClose(getApiClient(), ss);
									     DebugLog("Successfully read " +  ssdata.length + " bytes");	   	
									     DebugLog("JAVA CHECKSUM IS " + GeneralUtils.CalculateChecksum(ssdata));
										// The bytes are stored as the remote file with index 0;
										// the load counts as a success only if that write
										// succeeds.
										if (Engine.g_CloudManager.WriteCloudDataToFile(ssdata, CloudManager.CloudFileType.CLOUD_FILE_TYPE_REMOTE, 0))
										{
											DebugLog("Successfully wrote to cloud file");
											return SNAPSHOT_ASYNC_RESULT.SUCCESS;
										}
									}
									catch (Exception excp) 
							        {
										DebugLog("SNAPSHOT LOAD EXCEPTION");
							        	mSnapshotFailReason = SNAPSHOT_FAIL_REASON.EXCEPTION_CAUGHT;
							        }
								}
							}
							else if (ResultCode == GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT)
							{
								return SavedGameResolveConflict(result);
							}
						}
						
						DebugLog("SNAPSHOT LOAD FAILED");
						return SNAPSHOT_ASYNC_RESULT.FAILED;
					}
					
					@Override
					protected void  onPostExecute(SNAPSHOT_ASYNC_RESULT result) {
						mSnapshotAsyncInProgress = false;
						if (Engine.g_CloudManager != null)
						{
							if (result == SNAPSHOT_ASYNC_RESULT.CONFLICT_READY_TO_RESOLVE)
							{
								Engine.g_CloudManager.ConflictAdded();
							}
							
							Engine.g_CloudManager.LoadFromCloudFinished(result == SNAPSHOT_ASYNC_RESULT.SUCCESS || result == SNAPSHOT_ASYNC_RESULT.CONFLICT_RESOLVED);
							// Cleared on every path, so a load requested while this load was
							// running is dropped instead of starting afterwards.
							m_SnapshotLoadQueued = false;
							
							if (result == SNAPSHOT_ASYNC_RESULT.FAILED)
							{
								DebugShowAlert("Cloud Load Failed, error:" + mSnapshotFailReason.ordinal());
							}
							
						}
					}
					
				};
				task.execute();	
			}
		}
	}
	
	/**
	 * Copies the local cloud file into the snapshot and commits it, blocking on await(), so it
	 * must run on a background thread. It returns true only when the commit status is STATUS_OK;
	 * on every other path it sets a fail reason where one applies and returns false.
	 */
	private boolean SavedGameWriteSnapshot(Snapshot snapshot) {
		
		if (Engine.g_CloudManager != null ) {
			byte[] Data = Engine.g_CloudManager.ReadCloudDataFromFile(CloudManager.CloudFileType.CLOUD_FILE_TYPE_LOCAL);
			if (Data != null && snapshot != null) {
				try {
					SnapshotContents ssContents =snapshot.getSnapshotContents();
					
					ssContents.writeBytes(Data);
					SnapshotMetadataChange metadataChange =  new SnapshotMetadataChange.Builder().setDescription("Sentinel 4: Dark Star Campaign").build();
					// The metadata change sets only the description shown in the saved-games
					// picker.
					Snapshots.CommitSnapshotResult commitResult = Games.Snapshots.commitAndClose(getApiClient(), snapshot, metadataChange).await();
					DebugLog("Snapshot Commit save of size: " + Data.length + " Status Code: " + commitResult.getStatus().getStatusCode());
					DebugLog("JAVA CHECKSUM IS " + GeneralUtils.CalculateChecksum(Data));
					if (commitResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
						return true;
					}
					else
					{
						mSnapshotFailReason = SNAPSHOT_FAIL_REASON.COMMIT_FAILED;
					}
				}
				catch (Exception excp) 
		        {
					DebugLog("SNAPSHOT WRITE EXCEPTION");
		        	mSnapshotFailReason = SNAPSHOT_FAIL_REASON.EXCEPTION_CAUGHT;
		        }
			} 
			else if (Data == null)
			{
				// With no local data the snapshot is closed unchanged, so the remote copy stays as
				// it was.
				mSnapshotFailReason = SNAPSHOT_FAIL_REASON.LOCAL_DATA_MISSING;
				if (snapshot != null)
					Games.Snapshots.discardAndClose(getApiClient(), snapshot);
			}
		}
		DebugLog("WRITE SNAPSHOT FAILED");
		return false;
	}
	
	/**
	 * Blocks on await() and runs only from the background tasks. Each version counts as valid when
	 * it is non-null and non-empty. After the files are written, it reopens the snapshot, checks
	 * that the conflict is the same one, and resolves it using the primary snapshot.
	 */
	private SNAPSHOT_ASYNC_RESULT SavedGameResolveConflict(Snapshots.OpenSnapshotResult result)
	{
		Snapshot snapshot = result.getSnapshot();
		Snapshot conflictSnapshot = result.getConflictingSnapshot();
		
		
		if (Engine.g_CloudManager != null && snapshot != null && conflictSnapshot != null)
		{
			boolean bWriteFailure = false;
			try
			{
				byte[] ssdata = snapshot.getSnapshotContents().readFully();
				byte[] conflictssdata = conflictSnapshot.getSnapshotContents().readFully();				
				boolean ssValid = false;
				boolean conflictssValid = false;

				// For example, an empty primary and a 120-byte conflicting version make only
				// conflictssValid true, so the else branch writes the conflicting bytes as the
				// remote file.
				if (ssdata != null && ssdata.length > 0)
				{
					ssValid = true;   
				}
				if (conflictssdata != null && conflictssdata.length > 0)
				{
					conflictssValid = true;   
				}
				
				if (!ssValid && !conflictssValid)
				{
					mSnapshotFailReason = SNAPSHOT_FAIL_REASON.CONFLICT_RESOLVE_FAIL5;
					return SNAPSHOT_ASYNC_RESULT.FAILED;
				}
				
				if (ssValid && conflictssValid)
				{
					//write them both out and if one fails, set the flag to fail 
					if (!Engine.g_CloudManager.WriteCloudDataToFile(ssdata, CloudManager.CloudFileType.CLOUD_FILE_TYPE_CONFLICT, 1 ))
						bWriteFailure = true;
					if (!Engine.g_CloudManager.WriteCloudDataToFile(conflictssdata, CloudManager.CloudFileType.CLOUD_FILE_TYPE_CONFLICT, 2 ))
						bWriteFailure = true;
		
					if (bWriteFailure)
					{
						DebugLog("CONFLICT FAILURE, COULD NOT WRITE FILES");
						mSnapshotFailReason = SNAPSHOT_FAIL_REASON.CONFLICT_RESOLVE_FAIL1;
						return SNAPSHOT_ASYNC_RESULT.FAILED;
					}
				}
				else
				{
					//take which ever is valid and write it to remote
					byte[] ValidData; 
					if (ssValid)
					{
						ValidData = ssdata;
					}
					else
					{
						ValidData = conflictssdata;
					}
				
					
					if (!Engine.g_CloudManager.WriteCloudDataToFile(ValidData, CloudManager.CloudFileType.CLOUD_FILE_TYPE_REMOTE, 0 ))
					{
						mSnapshotFailReason = SNAPSHOT_FAIL_REASON.CONFLICT_RESOLVE_FAIL6;
						return SNAPSHOT_ASYNC_RESULT.FAILED;
					}
				}
				
				String         ExpectedConflictID = result.getConflictId(); 
			    String	 SnapshotName = result.getSnapshot().getMetadata().getUniqueName();
	
				// Reopened with createIfNotFound false, and the conflict id is compared so that
				// only the conflict whose data was just saved gets resolved.
				Snapshots.OpenSnapshotResult reopenResult = Games.Snapshots.open(getApiClient(), SnapshotName, false).await();
	
				if (reopenResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT)
				{
	
					String ReopenedConflictID = reopenResult.getConflictId();	
					if (ReopenedConflictID.equals(ExpectedConflictID))
					{
						snapshot = reopenResult.getSnapshot();
						conflictSnapshot =  reopenResult.getConflictingSnapshot();					
	
						// The reopened primary snapshot is passed as the resolution; the data kept
						// above has already been written to files for the cloud manager.
						Snapshots.OpenSnapshotResult resolveResult = Games.Snapshots.resolveConflict(getApiClient(), result.getConflictId(), snapshot).await();
						
	
						// A fresh conflict status after resolving is still treated as a success.
						if (resolveResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK ||
								resolveResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT)
						{
							// For example, when both versions held data this returns
							// CONFLICT_READY_TO_RESOLVE and the save task calls ConflictAdded;
							// when only one held data it returns CONFLICT_RESOLVED.
							return (ssValid && conflictssValid) ? SNAPSHOT_ASYNC_RESULT.CONFLICT_READY_TO_RESOLVE : SNAPSHOT_ASYNC_RESULT.CONFLICT_RESOLVED;
						}
						else
						{
							// FAIL2 means the resolve call returned some other status, FAIL3 that
							// the conflict id changed, and FAIL4 that the reopen no longer
							// reported a conflict.
							mSnapshotFailReason = SNAPSHOT_FAIL_REASON.CONFLICT_RESOLVE_FAIL2;
						}
					}
					else
					{
						mSnapshotFailReason = SNAPSHOT_FAIL_REASON.CONFLICT_RESOLVE_FAIL3;
					}
				}
				else
				{
					mSnapshotFailReason = SNAPSHOT_FAIL_REASON.CONFLICT_RESOLVE_FAIL4;
				}
				
			}
			catch (Exception excp) 
			{
				DebugLog("SNAPSHOT RESOLVE EXCEPTION");
				// Any exception from the reads, writes or awaits ends up here, and the method
				// returns FAILED.
				mSnapshotFailReason = SNAPSHOT_FAIL_REASON.CONFLICT_EXCEPTION_CAUGHT;
			}

			
		}
		DebugLog("CONFLICT RESOLVE FAILURE");
		return SNAPSHOT_ASYNC_RESULT.FAILED;
	}
	

	public boolean NativeIsSignedIn()
	{
		// Returns the flag this class keeps from sign-in events, not the helper's live connection
		// state.
		return mNativeSignedIn;
	}

	@Override
	public void onSignInSucceeded() {
		DebugLog("Signed In");
		mNativeSignedIn = true;
		if (Engine.g_OpenGLActivity != null)
		{
			// Read after the connection succeeds.
			Player p = Games.Players.getCurrentPlayer(getApiClient());
			String playerName = "";
			String playerID = "";
			//player can be null
			if (p != null)
			{
				playerName = p.getDisplayName();
				playerID = p.getPlayerId();
			}	
			Engine.g_OpenGLActivity.SocialSendEvent(SocialManager.SocialEventType.SOCIAL_EVENT_DID_SIGN_IN.ordinal());
			// The player follows the DID_SIGN_IN event; when no player is returned, empty strings
			// are sent.
			Engine.g_OpenGLActivity.SocialPlayerChanged(playerName, playerID);
			
		}
		// The cloud manager is told after the social events.
		if (Engine.g_CloudManager != null)
			Engine.g_CloudManager.CloudHasSignedIn();
		
	}

	@Override
	public void onSignInFailed() {
		// A failure leaves mNativeSignedIn unchanged and does not notify the cloud manager.
		DebugLog("SignIn Fail");

		if (Engine.g_OpenGLActivity != null)
			Engine.g_OpenGLActivity.SocialSendEvent(SocialManager.SocialEventType.SOCIAL_EVENT_DID_SIGN_IN_FAIL.ordinal());
		
	}
    
    
}
