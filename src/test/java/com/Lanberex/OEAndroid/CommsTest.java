/*
 * Posts bodies through NativeCommsPost to a local HTTP server and waits for the matching
 * EngineCommsSendEvent lines, covering two successful posts, an error status and a port with
 * nothing listening.
 */
package com.Lanberex.OEAndroid;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class CommsTest
{
	// A loopback server answering "<method>:<body posted>" with the status the path names
	static String Server() throws Exception
	{
		// Port 0 lets the system pick a free port; the path must be a number, as "/200", since it
		// becomes the status.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", x ->
		{
			byte[] body = (x.getRequestMethod() + ":" + new String(x.getRequestBody().readAllBytes())).getBytes();
			x.sendResponseHeaders(Integer.parseInt(x.getRequestURI().getPath().substring(1)), body.length);
			x.getResponseBody().write(body);
			x.close();
		});
		server.start();
		return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
	}

	@Test
	public void PostsAnswerWithProtocolAndIndex() throws Exception
	{
		String url = Server() + "/200";
		TestApp.Launch("GooglePlay");
		TestApp.Native("NativeCommsPost", url, "<a>1</a>", "7");
		TestApp.Native("NativeCommsPost", url, "<b>2</b>", "8");
		TestApp.Await("EngineCommsSendEvent 1 0 POST:<a>1</a> 7 0");
		TestApp.Await("EngineCommsSendEvent 1 0 POST:<b>2</b> 8 1");
	}

	@Test
	public void ErrorStatusAndNoConnection() throws Exception
	{
		String url = Server();
		int closed;
		// Binding then closing this socket yields a loopback port that nothing listens on once the
		// try block ends.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
		{
			closed = socket.getLocalPort();
		}
		TestApp.Launch("GooglePlay");
		TestApp.Native("NativeCommsPost", url + "/500", "<c/>", "9");
		// Swaps the trailing port number in the base URL for the closed one.
		TestApp.Native("NativeCommsPost", url.replaceAll("\\d+$", "" + closed), "<d/>", "10");
		TestApp.Await("EngineCommsSendEvent 2 2 POST:<c/> 9 0");
		// This line has an empty body between the two spaces, while the 500 answer still carries
		// the echoed body.
		TestApp.Await("EngineCommsSendEvent 2 1  10 1");
	}
}
