/*
 * Bundles two lists of PromoteApp, a hot list and a newest list, for Parcel transfer. Each is
 * written as a typed list and rebuilt with PromoteApp.CREATOR, hot list first and newest list
 * second.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class PromoteAppHomeList implements Parcelable {

	public ArrayList<PromoteApp> APPHotList;

	public ArrayList<PromoteApp> APPNewestList;

	public PromoteAppHomeList() {}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		parcel.writeTypedList(APPHotList);
		parcel.writeTypedList(APPNewestList);
	}

	private PromoteAppHomeList(Parcel parcel) {
		// Both lists share one element type, so swapping these two reads would not fail but would
		// exchange the lists' contents without any error.
		APPHotList = parcel.createTypedArrayList(PromoteApp.CREATOR);
		APPNewestList = parcel.createTypedArrayList(PromoteApp.CREATOR);
	}

	public final static Parcelable.Creator<PromoteAppHomeList> CREATOR = new Parcelable.Creator<PromoteAppHomeList>() {

		@Override
		public final PromoteAppHomeList createFromParcel(Parcel parcel) {
			return new PromoteAppHomeList(parcel);
		}

		@Override
		public final PromoteAppHomeList[] newArray(int size) {
			return new PromoteAppHomeList[size];
		}
	};

}
