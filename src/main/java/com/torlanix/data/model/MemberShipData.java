package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The decrypted member-ship data (AuthManager.decryptMemberShipData). Nothing reads its fields.
 */
public final class MemberShipData implements Parcelable {

	public MemberShipData() {}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
	}

	private MemberShipData(Parcel parcel) {
	}

	public final static Parcelable.Creator<MemberShipData> CREATOR = new Parcelable.Creator<MemberShipData>() {

		@Override
		public final MemberShipData createFromParcel(Parcel parcel) {
			return new MemberShipData(parcel);
		}

		@Override
		public final MemberShipData[] newArray(int size) {
			return new MemberShipData[size];
		}
	};

}
