/*
 * Holds a device identifier, shop ID, platform ID and token for Parcel transfer. writeToParcel
 * emits string, int, string, string, and the private constructor used by CREATOR reads them back
 * in exactly that order.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class NotifyRegister implements Parcelable {

	public String UDID;

	public int ShopID;

	public String platformID;

	public String token;

	public NotifyRegister() {}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		// Reordering one write without the matching read shifts every later field, so that ShopID
		// would be read from a string slot.
		parcel.writeString(UDID);
		parcel.writeInt(ShopID);
		parcel.writeString(platformID);
		parcel.writeString(token);
	}

	private NotifyRegister(Parcel parcel) {
		UDID = parcel.readString();
		ShopID = parcel.readInt();
		platformID = parcel.readString();
		token = parcel.readString();
	}

	public final static Parcelable.Creator<NotifyRegister> CREATOR = new Parcelable.Creator<NotifyRegister>() {

		@Override
		public final NotifyRegister createFromParcel(Parcel parcel) {
			return new NotifyRegister(parcel);
		}

		@Override
		public final NotifyRegister[] newArray(int size) {
			return new NotifyRegister[size];
		}
	};
}
