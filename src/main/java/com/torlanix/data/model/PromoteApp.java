/*
 * Describes an app entry (shop, name, category, icon, OS type, package and app IDs) for Parcel
 * transfer. writeToParcel mixes two ints among six strings, and the private constructor mirrors
 * that exact sequence. CREATOR uses the constructor, so a new field has to be added at the same
 * position in both places.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class PromoteApp implements Parcelable {

	public int ShopId;

	public String AppName;

	public int CategoryId;

	public String CategoryName;

	public String IconURL;

	public String OSType;

	public String PackageName;

	public String APPId;

	public PromoteApp() {}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		// ShopId and CategoryId sit first and third; reading either one out of place would
		// misalign every field after it.
		parcel.writeInt(ShopId);
		parcel.writeString(AppName);
		parcel.writeInt(CategoryId);
		parcel.writeString(CategoryName);
		parcel.writeString(IconURL);
		parcel.writeString(OSType);
		parcel.writeString(PackageName);
		parcel.writeString(APPId);
	}

	private PromoteApp(Parcel parcel) {
		ShopId = parcel.readInt();
		AppName = parcel.readString();
		CategoryId = parcel.readInt();
		CategoryName = parcel.readString();
		IconURL = parcel.readString();
		OSType = parcel.readString();
		PackageName = parcel.readString();
		APPId = parcel.readString();
	}

	public final static Parcelable.Creator<PromoteApp> CREATOR = new Parcelable.Creator<PromoteApp>() {

		@Override
		public final PromoteApp createFromParcel(Parcel parcel) {
			return new PromoteApp(parcel);
		}

		@Override
		public final PromoteApp[] newArray(int size) {
			return new PromoteApp[size];
		}
	};

}
