/* Stand-in for Google Play Games' SnapshotMetadata. */
package com.google.android.gms.games.snapshot;

public interface SnapshotMetadata
{
	String getUniqueName();
}
