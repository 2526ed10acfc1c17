package com.Lanberex.OEAndroid.Web;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.Lanberex.OEAndroid.Engine;

public class WebManager
{
	// Where the web view sits over the GL view; ordinals come from native, so the order must match it
	public enum WebAnchor
	{
		WebAnchor_None(Gravity.NO_GRAVITY),
		WebAnchor_TopLeft(Gravity.TOP | Gravity.LEFT),
		WebAnchor_TopRight(Gravity.TOP | Gravity.RIGHT),
		WebAnchor_BottomLeft(Gravity.BOTTOM | Gravity.LEFT),
		WebAnchor_BottomRight(Gravity.BOTTOM | Gravity.RIGHT),
		WebAnchor_Top(Gravity.TOP | Gravity.CENTER_HORIZONTAL),
		WebAnchor_Bottom(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL),
		WebAnchor_Left(Gravity.LEFT | Gravity.CENTER_VERTICAL),
		WebAnchor_Right(Gravity.RIGHT | Gravity.CENTER_VERTICAL),
		WebAnchor_Centre(Gravity.CENTER);

		public final int m_Gravity;

		WebAnchor(int Gravity)
		{
			m_Gravity = Gravity;
		}

		// Any value out of range gives WebAnchor_None
		public static WebAnchor valueOf(int index)
		{
			WebAnchor[] values = WebAnchor.values();
			return (index >= 0 && index < values.length) ? values[index] : WebAnchor_None;
		}
	}

	private WebView m_WebView = null;
	// Read from native's thread by NativeIsShown
	private volatile boolean m_bShown = false;

	// Builds a hidden web view of Width x Height pixels over the GL view, replacing any earlier one, and loads URL
	public void Create(String URL, final String Script, int Width, int Height, int Anchor)
	{
		OnDestroy();
		m_WebView = new WebView(Engine.g_OpenGLActivity);
		m_WebView.setVisibility(View.GONE);
		m_WebView.getSettings().setJavaScriptEnabled(true);
		m_WebView.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onPageFinished(WebView view, String url)
			{
				// The script runs in the page once it has loaded
				if (!Script.isEmpty())
					view.evaluateJavascript(Script, null);
			}
		});
		Engine.g_OpenGLActivity.addContentView(m_WebView, new FrameLayout.LayoutParams(Width, Height, WebAnchor.valueOf(Anchor).m_Gravity));
		m_WebView.loadUrl(URL);
	}

	// Does nothing before Create
	public void Show(boolean ShowWebView)
	{
		if (m_WebView != null)
		{
			m_WebView.setVisibility(ShowWebView ? View.VISIBLE : View.GONE);
			m_bShown = ShowWebView;
		}
	}

	public boolean NativeIsShown()
	{
		return m_bShown;
	}

	// Removes the web view from the layout
	public void OnDestroy()
	{
		if (m_WebView != null)
		{
			((ViewGroup)m_WebView.getParent()).removeView(m_WebView);
			m_WebView.destroy();
			m_WebView = null;
			m_bShown = false;
		}
	}
}
