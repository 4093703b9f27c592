/*
 * Wraps a return code string, an optional NotifyProfileOutputData and a message for Parcel
 * transfer. writeToParcel and the private constructor walk the fields in the same order, and a
 * presence flag comes before the nested data so that it may be null.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class NotifyProfileReturnCode implements Parcelable {

	public String ReturnCode;

	public NotifyProfileOutputData Data;

	public String Message;

	public NotifyProfileReturnCode() {}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(ReturnCode);
		// The flag marks whether Data is present: with Data null the parcel holds ReturnCode, 0,
		// Message, and the constructor sees the 0 and skips the nested read.
		parcel.writeInt(Data != null ? 1 : 0);
		if (Data != null) {
			// The nested fields are written inline with no class name, so the reader has to call
			// NotifyProfileOutputData.CREATOR directly.
			Data.writeToParcel(parcel, flags);
		}
		parcel.writeString(Message);
	}

	private NotifyProfileReturnCode(Parcel parcel) {
		ReturnCode = parcel.readString();
		Data = parcel.readInt() != 0 ? NotifyProfileOutputData.CREATOR.createFromParcel(parcel) : null;
		Message = parcel.readString();
	}

	public final static Parcelable.Creator<NotifyProfileReturnCode> CREATOR = new Parcelable.Creator<NotifyProfileReturnCode>() {

		@Override
		public final NotifyProfileReturnCode createFromParcel(Parcel parcel) {
			return new NotifyProfileReturnCode(parcel);
		}

		@Override
		public final NotifyProfileReturnCode[] newArray(int size) {
			return new NotifyProfileReturnCode[size];
		}
	};

}
