/* Stand-in for Google Drive's API entry: saved games (snapshots) need it on the client. */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;

public final class Drive
{
	public static final Api API = new Api();
}
