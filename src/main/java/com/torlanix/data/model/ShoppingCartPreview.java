/*
 * Wraps a cart preview response, made of a return code, a message and a ShoppingCartShopShortData
 * payload, and passes it between components as a Parcelable.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ShoppingCartPreview implements Parcelable {

	public String ReturnCode;
	public ShoppingCartShopShortData Data;
	public String Message;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.ReturnCode);
		// writeParcelable stores the payload's class name before its fields, so the reader can
		// find the matching CREATOR.
		dest.writeParcelable(this.Data, flags);
		dest.writeString(this.Message);
	}

	public ShoppingCartPreview() {
	}

	private ShoppingCartPreview(Parcel in) {
		this.ReturnCode = in.readString();
		// The payload type's class loader is passed so that the class named in the parcel can be
		// resolved when it is read back.
		this.Data = in.readParcelable(ShoppingCartShopShortData.class.getClassLoader());
		this.Message = in.readString();
	}

	public static final Parcelable.Creator<ShoppingCartPreview> CREATOR = new Parcelable.Creator<ShoppingCartPreview>() {
		public ShoppingCartPreview createFromParcel(Parcel source) {
			return new ShoppingCartPreview(source);
		}

		public ShoppingCartPreview[] newArray(int size) {
			return new ShoppingCartPreview[size];
		}
	};
}
