package com.Lanberex.OEAndroid.EMail;

import android.content.Intent;

public class EmailManager
{
	public void OpenEmail(String Subject, String Message, String AttachmentFilePath, String AttachmentMIMEType) { }
	public void OnActivityResult(int requestCode, int resultCode, Intent data) { }
}
