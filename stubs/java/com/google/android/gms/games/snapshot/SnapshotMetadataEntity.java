/* Stand-in for Google Play Games' SnapshotMetadataEntity: the saved-games screen returns one for the picked snapshot. */
package com.google.android.gms.games.snapshot;

import android.os.Parcel;

public class SnapshotMetadataEntity implements SnapshotMetadata
{
	public static final Creator<SnapshotMetadataEntity> CREATOR = new Creator<SnapshotMetadataEntity>()
	{
		public SnapshotMetadataEntity createFromParcel(Parcel in)
		{
			return new SnapshotMetadataEntity(in.readString());
		}

		public SnapshotMetadataEntity[] newArray(int size)
		{
			return new SnapshotMetadataEntity[size];
		}
	};

	private final String m_UniqueName;

	public SnapshotMetadataEntity(String UniqueName)
	{
		m_UniqueName = UniqueName;
	}

	public String getUniqueName()
	{
		return m_UniqueName;
	}

	public int describeContents()
	{
		return 0;
	}

	/**
	 * Writes only the unique name; the library's entity parcels all its metadata fields.
	 */
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(m_UniqueName);
	}
}
