/*
 * Describes one promotion: its titles, the conditions that trigger it and the targets it applies
 * to. Both nested lists are written with writeTypedList and rebuilt with createTypedArrayList from
 * the element classes' CREATORs. ShoppingCartCondition and PromotionTarget must therefore each be
 * Parcelable with a public CREATOR.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ShoppingCartPromotion implements Parcelable {
	public int Id;
	public String Title;
	public String DiscountTitle;
	public String PromotionTypeTitle;
	public ArrayList<ShoppingCartCondition> Conditions;
	public ArrayList<PromotionTarget> Targets;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.Id);
		dest.writeString(this.Title);
		dest.writeString(this.DiscountTitle);
		dest.writeString(this.PromotionTypeTitle);
		dest.writeTypedList(this.Conditions);
		dest.writeTypedList(this.Targets);
	}

	public ShoppingCartPromotion() {
	}

	private ShoppingCartPromotion(Parcel in) {
		this.Id = in.readInt();
		this.Title = in.readString();
		this.DiscountTitle = in.readString();
		this.PromotionTypeTitle = in.readString();
		// Lists are read in the order they were written, conditions before targets, and a list
		// written as null comes back as null.
		this.Conditions = in.createTypedArrayList(ShoppingCartCondition.CREATOR);
		this.Targets = in.createTypedArrayList(PromotionTarget.CREATOR);
	}

	public static final Parcelable.Creator<ShoppingCartPromotion> CREATOR = new Parcelable.Creator<ShoppingCartPromotion>() {
		public ShoppingCartPromotion createFromParcel(Parcel source) {
			return new ShoppingCartPromotion(source);
		}

		public ShoppingCartPromotion[] newArray(int size) {
			return new ShoppingCartPromotion[size];
		}
	};
}
