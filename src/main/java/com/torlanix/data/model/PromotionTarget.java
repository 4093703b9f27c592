/*
 * Pairs a target type string with an integer target ID for Parcel transfer. The string is written
 * before the int, and the private constructor used by CREATOR reads them in that order.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class PromotionTarget implements Parcelable {

	public String TargetType;

	public int TargetId;

	public PromotionTarget() {}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		// TargetId is a single int here, whereas Promotion holds its targets as a list of longs.
		parcel.writeString(TargetType);
		parcel.writeInt(TargetId);
	}

	private PromotionTarget(Parcel parcel) {
		TargetType = parcel.readString();
		TargetId = parcel.readInt();
	}

	public final static Parcelable.Creator<PromotionTarget> CREATOR = new Parcelable.Creator<PromotionTarget>() {

		@Override
		public final PromotionTarget createFromParcel(Parcel parcel) {
			return new PromotionTarget(parcel);
		}

		@Override
		public final PromotionTarget[] newArray(int size) {
			return new PromotionTarget[size];
		}
	};

}
