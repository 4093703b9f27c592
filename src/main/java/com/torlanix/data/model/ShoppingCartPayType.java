/*
 * Pairs a payment type code with its display name and copies both strings into and out of a
 * Parcel, type code first. This lets a list of them travel inside ShoppingCartData.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ShoppingCartPayType implements Parcelable {
	public String TypeDef;
	public String Name;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.TypeDef);
		dest.writeString(this.Name);
	}

	public ShoppingCartPayType() {
	}

	/**
	 * Private, so unparceling goes through CREATOR.
	 */
	private ShoppingCartPayType(Parcel in) {
		this.TypeDef = in.readString();
		this.Name = in.readString();
	}

	public static final Parcelable.Creator<ShoppingCartPayType> CREATOR = new Parcelable.Creator<ShoppingCartPayType>() {
		public ShoppingCartPayType createFromParcel(Parcel source) {
			return new ShoppingCartPayType(source);
		}

		public ShoppingCartPayType[] newArray(int size) {
			return new ShoppingCartPayType[size];
		}
	};
}
