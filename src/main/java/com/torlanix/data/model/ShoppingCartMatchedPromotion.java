/*
 * Records a promotion that the cart matched, together with the id and discount of the condition
 * that matched. The five fields are written to a Parcel as ints and strings and read back by the
 * private constructor in the same order. Because that constructor is private, CREATOR is the way
 * other code rebuilds an instance from a Parcel.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ShoppingCartMatchedPromotion implements Parcelable {

	public int Id;
	public String Name;
    public int ConditionId;
	public String ConditionDiscountTypeDef;
    public int ConditionDiscount;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.Id);
		dest.writeString(this.Name);
        dest.writeInt(this.ConditionId);
		dest.writeString(this.ConditionDiscountTypeDef);
        dest.writeInt(this.ConditionDiscount);
	}

	public ShoppingCartMatchedPromotion() {
	}

	private ShoppingCartMatchedPromotion(Parcel in) {
		this.Id = in.readInt();
		this.Name = in.readString();
        this.ConditionId = in.readInt();
		this.ConditionDiscountTypeDef = in.readString();
        this.ConditionDiscount = in.readInt();
	}

	public static final Parcelable.Creator<ShoppingCartMatchedPromotion> CREATOR = new Parcelable.Creator<ShoppingCartMatchedPromotion>() {
		public ShoppingCartMatchedPromotion createFromParcel(Parcel source) {
			return new ShoppingCartMatchedPromotion(source);
		}

		public ShoppingCartMatchedPromotion[] newArray(int size) {
			return new ShoppingCartMatchedPromotion[size];
		}
	};
}
