/*
 * Pairs a SalePageData with a category ID and category text for Parcel transfer. The nested data
 * is written inline first, then the int and then the string, and the private constructor reads
 * them back in that order.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class SalePage implements Parcelable {

	public SalePageData data;
	
	public int categoryId;

	public String categoryText;

	public SalePage() {}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		// data must be set before parceling, because it has no presence flag and is always read
		// back through SalePageData.CREATOR.
		data.writeToParcel(parcel, flags);
		parcel.writeInt(categoryId);
		parcel.writeString(categoryText);
	}

	private SalePage(Parcel parcel) {
		data = SalePageData.CREATOR.createFromParcel(parcel);
		categoryId = parcel.readInt();
		categoryText = parcel.readString();
	}

	public final static Parcelable.Creator<SalePage> CREATOR = new Parcelable.Creator<SalePage>() {

		@Override
		public final SalePage createFromParcel(Parcel parcel) {
			return new SalePage(parcel);
		}

		@Override
		public final SalePage[] newArray(int size) {
			return new SalePage[size];
		}
	};
}
