package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一種推播通知的開關 (type 為 NotificationType 的名稱).
 */
public final class NotifyProfile implements Parcelable {

	public String type;

	public boolean switchValue;

	public NotifyProfile() {}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(type);
		parcel.writeInt(switchValue ? 1 : 0);
	}

	private NotifyProfile(Parcel parcel) {
		type = parcel.readString();
		switchValue = parcel.readInt() == 1;
	}

	public final static Parcelable.Creator<NotifyProfile> CREATOR = new Parcelable.Creator<NotifyProfile>() {

		@Override
		public final NotifyProfile createFromParcel(Parcel parcel) {
			return new NotifyProfile(parcel);
		}

		@Override
		public final NotifyProfile[] newArray(int size) {
			return new NotifyProfile[size];
		}
	};

}
