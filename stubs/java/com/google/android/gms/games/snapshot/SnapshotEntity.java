/* Stand-in for Google Play Games' SnapshotEntity: an opened snapshot and its contents, held in memory. */
package com.google.android.gms.games.snapshot;

public class SnapshotEntity implements Snapshot, SnapshotContents
{
	private final String m_UniqueName;
	private byte[] m_Data;

	public SnapshotEntity(String UniqueName, byte[] Data)
	{
		m_UniqueName = UniqueName;
		m_Data = Data;
	}

	public SnapshotMetadata getMetadata()
	{
		return new SnapshotMetadataEntity(m_UniqueName);
	}

	public SnapshotContents getSnapshotContents()
	{
		return this;
	}

	public byte[] readFully()
	{
		return m_Data.clone();
	}

	public boolean writeBytes(byte[] content)
	{
		m_Data = content.clone();
		return true;
	}
}
