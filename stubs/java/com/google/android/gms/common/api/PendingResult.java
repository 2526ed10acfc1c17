/* Stand-in for Google Play services' PendingResult: the callback runs on the main thread, await() returns the result. */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R extends Result>
{
	private final R m_Result;

	public PendingResult(R Result)
	{
		m_Result = Result;
	}

	public R await()
	{
		return m_Result;
	}

	public void setResultCallback(final ResultCallback<? super R> callback)
	{
		new Handler(Looper.getMainLooper()).post(() -> callback.onResult(m_Result));
	}
}
