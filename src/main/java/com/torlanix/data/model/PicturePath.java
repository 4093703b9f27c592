/*
 * Carries four picture-related strings (full URL, root URL, image path and last update time)
 * through a Parcel. The four writes and the four reads in the private constructor follow the same
 * order, and CREATOR calls that constructor to rebuild an instance.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class PicturePath implements Parcelable {

	public String FullUrl;

	public String RootUrl;

	public String ImagePath;

	public String LastUpdatedTime;

	public PicturePath() {}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		// A null string is written as a marker that readString turns back into null, so unset
		// fields stay unset after the round trip.
		parcel.writeString(FullUrl);
		parcel.writeString(RootUrl);
		parcel.writeString(ImagePath);
		parcel.writeString(LastUpdatedTime);
	}

	private PicturePath(Parcel parcel) {
		FullUrl = parcel.readString();
		RootUrl = parcel.readString();
		ImagePath = parcel.readString();
		LastUpdatedTime = parcel.readString();
	}

	public final static Parcelable.Creator<PicturePath> CREATOR = new Parcelable.Creator<PicturePath>() {

		@Override
		public final PicturePath createFromParcel(Parcel parcel) {
			return new PicturePath(parcel);
		}

		@Override
		public final PicturePath[] newArray(int size) {
			return new PicturePath[size];
		}
	};
}
