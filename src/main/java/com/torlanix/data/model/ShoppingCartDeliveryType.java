/*
 * Describes one delivery option: its fee, the price above which the fee is waived, its display
 * names, and its delivery type and group. ShoppingCartData holds a list of these and parcels it
 * with writeTypedList, which calls writeToParcel here for each element. The twelve fields go into
 * the Parcel as ints and strings in a fixed order, and the private constructor reads them back the
 * same way. Moving one line in either method shifts every field after it.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ShoppingCartDeliveryType implements Parcelable {
	public int Id;
	public String FeeTypeDef;
	public String FeeTypeDefDesc;
    public int Fee;
    public int OverPrice;
	public String MargeTypeName;
	public String TypeName;
	public boolean IsReachFreeFee;
	public String DisplayTypeName;
	public String DisplayTypeNameForApp;
	public String DeliveryTypeDef;
	public String DeliveryTypeDefGroup;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.Id);
		dest.writeString(this.FeeTypeDef);
		dest.writeString(this.FeeTypeDefDesc);
        dest.writeInt(this.Fee);
        dest.writeInt(this.OverPrice);
		dest.writeString(this.MargeTypeName);
		dest.writeString(this.TypeName);
		// Stored as 1 or 0, and the reader treats only 1 as true.
		dest.writeInt(this.IsReachFreeFee ? 1 : 0);
		dest.writeString(this.DisplayTypeName);
		dest.writeString(this.DisplayTypeNameForApp);
		dest.writeString(this.DeliveryTypeDef);
		dest.writeString(this.DeliveryTypeDefGroup);
	}

	public ShoppingCartDeliveryType() {
	}

	private ShoppingCartDeliveryType(Parcel in) {
		this.Id = in.readInt();
		this.FeeTypeDef = in.readString();
		this.FeeTypeDefDesc = in.readString();
        this.Fee = in.readInt();
        this.OverPrice = in.readInt();
		this.MargeTypeName = in.readString();
		this.TypeName = in.readString();
		this.IsReachFreeFee = in.readInt() == 1;
		this.DisplayTypeName = in.readString();
		this.DisplayTypeNameForApp = in.readString();
		this.DeliveryTypeDef = in.readString();
		this.DeliveryTypeDefGroup = in.readString();
	}

	public static final Parcelable.Creator<ShoppingCartDeliveryType> CREATOR = new Parcelable.Creator<ShoppingCartDeliveryType>() {
		public ShoppingCartDeliveryType createFromParcel(Parcel source) {
			return new ShoppingCartDeliveryType(source);
		}

		public ShoppingCartDeliveryType[] newArray(int size) {
			return new ShoppingCartDeliveryType[size];
		}
	};
}
