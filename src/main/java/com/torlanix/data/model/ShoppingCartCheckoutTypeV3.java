/*
 * Holds a checkout option's type, display name and delivery group as three strings, copied into
 * and out of a Parcel in the same order. ShoppingCartData writes one of these inline for its
 * selected checkout type and reads it back through CREATOR. Reordering the strings here therefore
 * changes that parent's parcel layout too.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ShoppingCartCheckoutTypeV3 implements Parcelable {
	public String Type;
	public String DisplayName;
	public String DeliveryTypeDefGroup;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.Type);
		dest.writeString(this.DisplayName);
		dest.writeString(this.DeliveryTypeDefGroup);
	}

	public ShoppingCartCheckoutTypeV3() {
	}

	private ShoppingCartCheckoutTypeV3(Parcel in) {
		this.Type = in.readString();
		this.DisplayName = in.readString();
		this.DeliveryTypeDefGroup = in.readString();
	}

	public static final Creator<ShoppingCartCheckoutTypeV3> CREATOR = new Creator<ShoppingCartCheckoutTypeV3>() {
		@Override
		public ShoppingCartCheckoutTypeV3 createFromParcel(Parcel source) {
			return new ShoppingCartCheckoutTypeV3(source);
		}

		@Override
		public ShoppingCartCheckoutTypeV3[] newArray(int size) {
			return new ShoppingCartCheckoutTypeV3[size];
		}
	};
}
