/*
 * Pairs a title and a display property name with a list of SKUProperty entries for Parcel
 * transfer. In both writeToParcel and the private constructor the list sits between the two
 * strings, and it is rebuilt element by element with SKUProperty.CREATOR.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SKUData implements Parcelable {

	public String Title;

	public ArrayList<SKUProperty> PropertyList;

	public String DisplayPropertyName;

	public SKUData() {}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(Title);
		// A null list is read back as null rather than as an empty list.
		parcel.writeTypedList(PropertyList);
		parcel.writeString(DisplayPropertyName);
	}

	private SKUData(Parcel parcel) {
		Title = parcel.readString();
		PropertyList = parcel.createTypedArrayList(SKUProperty.CREATOR);
		DisplayPropertyName = parcel.readString();
	}

	public final static Parcelable.Creator<SKUData> CREATOR = new Parcelable.Creator<SKUData>() {

		@Override
		public final SKUData createFromParcel(Parcel parcel) {
			return new SKUData(parcel);
		}

		@Override
		public final SKUData[] newArray(int size) {
			return new SKUData[size];
		}
	};
}
