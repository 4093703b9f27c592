/*
 * Wraps a list of PromotionShort summaries for Parcel transfer. The list is written as a typed
 * list, and the private constructor that CREATOR calls rebuilds it with PromotionShort.CREATOR.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class PromotionAllList implements Parcelable {

	public ArrayList<PromotionShort> PromotionList;

	public PromotionAllList() {}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		// Elements are written without class names, so every entry is read back as a
		// PromotionShort.
		parcel.writeTypedList(PromotionList);
	}

	private PromotionAllList(Parcel parcel) {
		PromotionList = parcel.createTypedArrayList(PromotionShort.CREATOR);
	}

	public final static Parcelable.Creator<PromotionAllList> CREATOR = new Parcelable.Creator<PromotionAllList>() {

		@Override
		public final PromotionAllList createFromParcel(Parcel parcel) {
			return new PromotionAllList(parcel);
		}

		@Override
		public final PromotionAllList[] newArray(int size) {
			return new PromotionAllList[size];
		}
	};

}
