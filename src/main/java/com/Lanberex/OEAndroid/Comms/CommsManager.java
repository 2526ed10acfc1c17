package com.Lanberex.OEAndroid.Comms;

import com.Lanberex.OEAndroid.Engine;
import com.Lanberex.OEAndroid.Utils.GeneralUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CommsManager
{
	// The event and error enums mirror the native layer's; their ordinals are sent to native
	public enum CommsEventType
	{
		CommsEventType_None,
		CommsEventType_Response,        // The server answered with a success status
		CommsEventType_Failed;          // The post failed, the error type says why
	}

	public enum CommsErrorType
	{
		CommsErrorType_None,
		CommsErrorType_Connection,      // No connection: host unreachable, refused or timed out
		CommsErrorType_Status;          // The server answered with a status other than success
	}

	private static final int TIMEOUT_MS = 30000;

	// Index of the next post, sent back with its answer so native knows which post it belongs to
	private int m_ContentIndex = 0;
	private boolean m_bDestroyed = false;

	// Posts XML as the request body to URL off the main thread; the answer is reported on the main thread
	public void Post(final String URL, final String XML, final String ProtocolID)
	{
		final int index = m_ContentIndex++;
		new Thread(new Runnable()
		{
			public void run()
			{
				Send(URL, XML, ProtocolID, index);
			}
		}).start();
	}

	// Answers of posts still in flight are no longer sent once the activity is going
	public void OnDestroy()
	{
		m_bDestroyed = true;
	}

	private void Send(String URL, String XML, String ProtocolID, int Index)
	{
		CommsEventType evt = CommsEventType.CommsEventType_Failed;
		CommsErrorType err = CommsErrorType.CommsErrorType_Connection;
		String response = "";
		try
		{
			HttpURLConnection conn = (HttpURLConnection)new URL(URL).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(XML.getBytes("UTF-8"));
			out.close();

			// A status other than 2xx keeps its body, read from the error stream
			boolean success = conn.getResponseCode() / 100 == 2;
			response = Read(success ? conn.getInputStream() : conn.getErrorStream());
			conn.disconnect();
			evt = success ? CommsEventType.CommsEventType_Response : CommsEventType.CommsEventType_Failed;
			err = success ? CommsErrorType.CommsErrorType_None : CommsErrorType.CommsErrorType_Status;
		}
		catch (IOException e)
		{
			GeneralUtils.Log("Comms post to " + URL + " failed: " + e);
		}
		Report(evt, err, response, ProtocolID, Index);
	}

	// The error stream is null when the server sent no body
	private static String Read(InputStream in) throws IOException
	{
		if (in == null)
			return "";
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0; )
			body.write(buffer, 0, n);
		in.close();
		return body.toString("UTF-8");
	}

	private void Report(final CommsEventType EventType, final CommsErrorType ErrorType, final String Response, final String ProtocolID, final int ContentIndex)
	{
		Engine.g_MainThreadHandler.post(new Runnable()
		{
			public void run()
			{
				if (!m_bDestroyed)
					Engine.g_OpenGLActivity.CommsSendEvent(EventType.ordinal(), ErrorType.ordinal(), Response, ProtocolID, ContentIndex);
			}
		});
	}
}
