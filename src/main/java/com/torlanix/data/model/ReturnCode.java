/*
 * Holds a return code, a data payload kept as a plain string, a message and an auth string for
 * Parcel transfer. The four strings are written and read back in the same order, and CREATOR
 * rebuilds instances through the private constructor.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ReturnCode implements Parcelable {

	public String ReturnCode;

	public String Data;

	public String Message;

	public String uAUTH;

	public ReturnCode() {}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(ReturnCode);
		// Data is a raw string here, unlike NotifyProfileReturnCode, where it is a nested
		// parcelable object behind a presence flag.
		parcel.writeString(Data);
		parcel.writeString(Message);
		parcel.writeString(uAUTH);
	}

	private ReturnCode(Parcel parcel) {
		ReturnCode = parcel.readString();
		Data = parcel.readString();
		Message = parcel.readString();
		uAUTH = parcel.readString();
	}

	public final static Parcelable.Creator<ReturnCode> CREATOR = new Parcelable.Creator<ReturnCode>() {

		@Override
		public final ReturnCode createFromParcel(Parcel parcel) {
			return new ReturnCode(parcel);
		}

		@Override
		public final ReturnCode[] newArray(int size) {
			return new ReturnCode[size];
		}
	};

}
