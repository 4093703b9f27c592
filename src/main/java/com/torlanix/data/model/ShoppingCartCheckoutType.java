/*
 * Describes one checkout option with installment details, using public fields, and passes it
 * between Android components as a Parcelable. writeToParcel and the private Parcel constructor
 * must list the nine fields in the same order and with matching types. Otherwise every later field
 * is read from the wrong bytes. Booleans travel as ints, with 1 for true and 0 for false.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ShoppingCartCheckoutType implements Parcelable {

    public String TypeDef;

    public int InstallmentId;

    public int InstallmentDef;

	public boolean HasInterest;

    public boolean IsExpress;

    public ArrayList<String> BankList;

    public int EachInstallmentPrice;

    public String InterestDisplayName;

    public String DisplayName;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.TypeDef);
        dest.writeInt(this.InstallmentId);
        dest.writeInt(this.InstallmentDef);
		dest.writeInt(this.HasInterest ? 1 : 0);
		dest.writeInt(this.IsExpress ? 1 : 0);
        // createStringArrayList on the reading side gives back null for a list written as null,
        // not an empty list.
        dest.writeStringList(this.BankList);
        dest.writeInt(this.EachInstallmentPrice);
        dest.writeString(this.InterestDisplayName);
        dest.writeString(this.DisplayName);
	}

	public ShoppingCartCheckoutType() {
	}

	/**
	 * This constructor is private, so other code rebuilds an instance from a Parcel only through
	 * CREATOR.
	 */
	private ShoppingCartCheckoutType(Parcel in) {
        this.TypeDef = in.readString();
        this.InstallmentId = in.readInt();
        this.InstallmentDef = in.readInt();
        this.HasInterest = in.readInt() == 1;
		this.IsExpress = in.readInt() == 1;
        this.BankList = in.createStringArrayList();
        this.EachInstallmentPrice = in.readInt();
        this.InterestDisplayName = in.readString();
        this.DisplayName = in.readString();
	}

	public static final Creator<ShoppingCartCheckoutType> CREATOR = new Creator<ShoppingCartCheckoutType>() {
		@Override
		public ShoppingCartCheckoutType createFromParcel(Parcel source) {
			return new ShoppingCartCheckoutType(source);
		}

		@Override
		public ShoppingCartCheckoutType[] newArray(int size) {
			return new ShoppingCartCheckoutType[size];
		}
	};
}
