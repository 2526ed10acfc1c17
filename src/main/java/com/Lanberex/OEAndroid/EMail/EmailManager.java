package com.Lanberex.OEAndroid.EMail;

import android.content.Intent;
import android.net.Uri;

import com.Lanberex.OEAndroid.Engine;

import java.io.File;

public class EmailManager
{
	/** Result codes sent to native through EmailSendResult; the order must match native's enum */
	public enum EmailError
	{
		EmailError_None,                // The user came back from the mail app
		EmailError_No_Mail_App,         // No app on the device can send mail
		EmailError_Attachment_Missing;  // The attachment file does not exist
	}

	private static final int RC_EMAIL = 20000;

	// Opens the user's mail app through the system chooser with the subject, the message and, when a path is given, the attachment
	public void OpenEmail(String Subject, String Message, String AttachmentFilePath, String AttachmentMIMEType)
	{
		Intent mailTo = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		if (Engine.g_OpenGLActivity.getPackageManager().queryIntentActivities(mailTo, 0).isEmpty())
		{
			Engine.g_OpenGLActivity.EmailSendResult(EmailError.EmailError_No_Mail_App.ordinal());
			return;
		}

		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("message/rfc822");
		send.putExtra(Intent.EXTRA_SUBJECT, Subject);
		send.putExtra(Intent.EXTRA_TEXT, Message);
		if (!AttachmentFilePath.isEmpty())
		{
			if (!new File(AttachmentFilePath).isFile())
			{
				Engine.g_OpenGLActivity.EmailSendResult(EmailError.EmailError_Attachment_Missing.ordinal());
				return;
			}
			// A content Uri that the chosen mail app alone may read
			send.setType(AttachmentMIMEType);
			send.putExtra(Intent.EXTRA_STREAM, AttachmentProvider.GetUri(AttachmentFilePath, AttachmentMIMEType));
			send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		// The selector keeps the chooser to mail apps
		send.setSelector(mailTo);
		Engine.g_OpenGLActivity.startActivityForResult(Intent.createChooser(send, null), RC_EMAIL);
	}

	// Mail apps give no reliable result code, so coming back is reported as no error
	public void OnActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == RC_EMAIL)
			Engine.g_OpenGLActivity.EmailSendResult(EmailError.EmailError_None.ordinal());
	}
}
