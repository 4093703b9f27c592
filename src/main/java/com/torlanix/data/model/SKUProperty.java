/*
 * Carries a name, a property set string and a property name set string through a Parcel. The three
 * writes and the three reads in the private constructor share one order, and SKUData rebuilds its
 * list elements through this CREATOR.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class SKUProperty implements Parcelable {

	public String Name;

	public String PropertySet;

	public String PropertyNameSet;

	public SKUProperty() {}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		// All three fields are strings, so reordering them would not fail but would silently swap
		// their values.
		parcel.writeString(Name);
		parcel.writeString(PropertySet);
		parcel.writeString(PropertyNameSet);
	}

	private SKUProperty(Parcel parcel) {
		Name = parcel.readString();
		PropertySet = parcel.readString();
		PropertyNameSet = parcel.readString();
	}

	public final static Parcelable.Creator<SKUProperty> CREATOR = new Parcelable.Creator<SKUProperty>() {

		@Override
		public final SKUProperty createFromParcel(Parcel parcel) {
			return new SKUProperty(parcel);
		}

		@Override
		public final SKUProperty[] newArray(int size) {
			return new SKUProperty[size];
		}
	};
}
