/*
 * Carries a member ID and a list of NotifyProfile entries through a Parcel. writeToParcel writes
 * the int and then the typed list, and the private constructor that CREATOR calls reads them back
 * in that same order.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class NotifyProfileOutputData implements Parcelable {

	public int MemberID;

	public ArrayList<NotifyProfile> APPPushProfileList;

	public NotifyProfileOutputData() {}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(MemberID);
		// A null list is written as a negative count, which createTypedArrayList turns back into
		// null, so an unset list stays null after the round trip.
		parcel.writeTypedList(APPPushProfileList);
	}

	private NotifyProfileOutputData(Parcel parcel) {
		MemberID = parcel.readInt();
		APPPushProfileList = parcel.createTypedArrayList(NotifyProfile.CREATOR);
	}

	public final static Parcelable.Creator<NotifyProfileOutputData> CREATOR = new Parcelable.Creator<NotifyProfileOutputData>() {

		@Override
		public final NotifyProfileOutputData createFromParcel(Parcel parcel) {
			return new NotifyProfileOutputData(parcel);
		}

		@Override
		public final NotifyProfileOutputData[] newArray(int size) {
			return new NotifyProfileOutputData[size];
		}
	};
}
