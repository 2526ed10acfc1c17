package com.Lanberex.OEAndroid.Cloud;

public class CloudManager
{
	public enum CloudFileType { CLOUD_FILE_TYPE_LOCAL, CLOUD_FILE_TYPE_REMOTE, CLOUD_FILE_TYPE_CONFLICT }
	public boolean WriteCloudDataToFile(byte[] Data, CloudFileType Type, int Index) { return false; }
	public byte[] ReadCloudDataFromFile(CloudFileType Type) { return null; }
	public void CloudHasSignedIn() { }
	public void CloudHasSignedOut() { }
	public void SaveToCloudStarted() { }
	public void SaveToCloudFinished(boolean Success) { }
	public void LoadFromCloudStarted() { }
	public void LoadFromCloudFinished(boolean Success) { }
	public void ConflictAdded() { }
	public boolean NativeCloudIsSupported() { return false; }
	public void SignIn() { }
	public void SignOut() { }
	public boolean NativeCloudIsSignedIn() { return false; }
	public void LoadFilesFromCloud() { }
	public void SaveFilesToCloud() { }
	public void ShowUI() { }
	public void OnDestroy() { }
}
