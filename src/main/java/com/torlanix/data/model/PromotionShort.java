/*
 * Carries the summary fields of a promotion (ID, title, shop, category, icon, start and end time)
 * through a Parcel; these are a subset of the fields that Promotion carries. Three ints and six
 * strings are written in a fixed order, and the private constructor reads them back in that same
 * order. CREATOR uses this constructor, and PromotionAllList relies on this CREATOR to rebuild its
 * list elements.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class PromotionShort implements Parcelable {

	public int Id;

	public String Title;

	public int ShopId;

	public String ShopName;

	public int CategoryId;

	public String CategoryName;

	public String IconURL;

	public String StartTime;

	public String EndTime;

	public PromotionShort() {}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		// Id, ShopId and CategoryId are the ints at positions one, three and five; any change must
		// keep the write and read sides aligned at those slots.
		parcel.writeInt(Id);
		parcel.writeString(Title);
		parcel.writeInt(ShopId);
		parcel.writeString(ShopName);
		parcel.writeInt(CategoryId);
		parcel.writeString(CategoryName);
		parcel.writeString(IconURL);
		parcel.writeString(StartTime);
		parcel.writeString(EndTime);
	}

	private PromotionShort(Parcel parcel) {
		Id = parcel.readInt();
		Title = parcel.readString();
		ShopId = parcel.readInt();
		ShopName = parcel.readString();
		CategoryId = parcel.readInt();
		CategoryName = parcel.readString();
		IconURL = parcel.readString();
		StartTime = parcel.readString();
		EndTime = parcel.readString();
	}

	public final static Parcelable.Creator<PromotionShort> CREATOR = new Parcelable.Creator<PromotionShort>() {

		@Override
		public final PromotionShort createFromParcel(Parcel parcel) {
			return new PromotionShort(parcel);
		}

		@Override
		public final PromotionShort[] newArray(int size) {
			return new PromotionShort[size];
		}
	};

}
