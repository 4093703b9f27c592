/*
 * Parcelable description of one installment option: ids, an interest flag, a rate, an amount
 * limit, a bank list and display texts. The write order differs from the order the fields are
 * declared in. The constructor follows the write order, not the declarations, so any change must
 * edit both methods in step.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class InstallmentShopInstallmentList implements Parcelable {
	public boolean HasInterest;
	public ArrayList<String> BankList;
    public String InterestDisplayName;
    public String DisplayName;
    public double InstallmentRate;
    public int Id;
    public int ShopId;
    public int InstallmentId;
    public int InstallmentDef;
    public int EachInstallmentPrice;
    public int InstallmentAmountLimit;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Id);
        dest.writeInt(this.ShopId);
        dest.writeInt(this.InstallmentId);
        dest.writeInt(this.InstallmentDef);
        // The boolean travels as an int, written as 1 or 0.
        dest.writeInt(this.HasInterest ? 1 : 0);
        dest.writeDouble(this.InstallmentRate);
        dest.writeInt(this.InstallmentAmountLimit);
        // writeStringList writes a length and then each string; a null list is written as -1, and
        // createStringArrayList below turns that back into null.
        dest.writeStringList(this.BankList);
        dest.writeInt(this.EachInstallmentPrice);
        dest.writeString(this.InterestDisplayName);
        dest.writeString(this.DisplayName);
    }

    public static final Creator<InstallmentShopInstallmentList> CREATOR = new Creator<InstallmentShopInstallmentList>() {
        @Override
        public final InstallmentShopInstallmentList createFromParcel(Parcel source) {
            return new InstallmentShopInstallmentList(source);
        }

        @Override
        public final InstallmentShopInstallmentList[] newArray(int size) {
            return new InstallmentShopInstallmentList[size];
        }
    };

    private InstallmentShopInstallmentList(Parcel parcel) {
        this.Id = parcel.readInt();
        this.ShopId = parcel.readInt();
        this.InstallmentId = parcel.readInt();
        this.InstallmentDef = parcel.readInt();
        // Only 1 reads as true, so the 0/1 encoding in writeToParcel must be kept.
        this.HasInterest = parcel.readInt() == 1;
        // Must pair with writeDouble; reading this value as an int would misalign every field
        // after it.
        this.InstallmentRate = parcel.readDouble();
        this.InstallmentAmountLimit = parcel.readInt();
        this.BankList = parcel.createStringArrayList();
        this.EachInstallmentPrice = parcel.readInt();
        this.InterestDisplayName = parcel.readString();
        this.DisplayName = parcel.readString();
    }

    /**
     * Leaves every field at its default (0, false, 0.0 or null) until the public fields are set.
     */
    public InstallmentShopInstallmentList() {
    }
}
