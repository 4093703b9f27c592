/*
 * Holds one promotion condition: its type, the quantity or price threshold, and the discount as
 * both a price and a rate. ShoppingCartPromotion keeps a list of these and parcels it with
 * writeTypedList, which calls writeToParcel here for each element. The Parcel constructor mirrors
 * the write order field for field.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ShoppingCartCondition implements Parcelable {

	public int Id;
	public String TypeDef;
	public String TypeDefDesc;
    public int TotalQty;
    public int TotalPrice;
	public String DiscountTypeDef;
	public String DiscountTypeDefDesc;
    public int DiscountPrice;
    public float DiscountRate;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.Id);
		dest.writeString(this.TypeDef);
		dest.writeString(this.TypeDefDesc);
        dest.writeInt(this.TotalQty);
        dest.writeInt(this.TotalPrice);
		dest.writeString(this.DiscountTypeDef);
		dest.writeString(this.DiscountTypeDefDesc);
        dest.writeInt(this.DiscountPrice);
        // DiscountRate is the only float in the sequence, so the reader must call readFloat at
        // exactly this position to get the value back.
        dest.writeFloat(this.DiscountRate);
	}

	public ShoppingCartCondition() {
	}

	private ShoppingCartCondition(Parcel in) {
		this.Id = in.readInt();
		this.TypeDef = in.readString();
		this.TypeDefDesc = in.readString();
		this.TotalQty = in.readInt();
        this.TotalPrice = in.readInt();
		this.DiscountTypeDef = in.readString();
		this.DiscountTypeDefDesc = in.readString();
		this.DiscountPrice = in.readInt();
		this.DiscountRate = in.readFloat();
	}

	public static final Parcelable.Creator<ShoppingCartCondition> CREATOR = new Parcelable.Creator<ShoppingCartCondition>() {
		public ShoppingCartCondition createFromParcel(Parcel source) {
			return new ShoppingCartCondition(source);
		}

		public ShoppingCartCondition[] newArray(int size) {
			return new ShoppingCartCondition[size];
		}
	};
}
