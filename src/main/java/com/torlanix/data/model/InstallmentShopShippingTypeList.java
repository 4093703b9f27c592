/*
 * Parcelable record for one shop shipping option: ids, fee and over-price amounts as ints, several
 * descriptive strings and two flags. writeToParcel emits the twelve fields in declaration order,
 * and the private constructor reads them back in that order. A field added in the middle must be
 * inserted at the same spot in both methods.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class InstallmentShopShippingTypeList implements Parcelable {
    public int Id;
    public String FeeTypeDef;
    public String FeeTypeDefDesc;
    public int OverPrice;
    public String TypeName;
    public String TypeDef;
    public int Fee;
    public int SupplierId;
    public int ShopId;
    public boolean IsEnabled;
    public boolean IsDefault;
    public String DisplayString;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Id);
        dest.writeString(this.FeeTypeDef);
        dest.writeString(this.FeeTypeDefDesc);
        dest.writeInt(this.OverPrice);
        dest.writeString(this.TypeName);
        dest.writeString(this.TypeDef);
        dest.writeInt(this.Fee);
        dest.writeInt(this.SupplierId);
        dest.writeInt(this.ShopId);
        // Both flags go out as 1 or 0, IsEnabled before IsDefault; swapping them on one side would
        // silently exchange the two values, since both are ints.
        dest.writeInt(this.IsEnabled ? 1 : 0);
        dest.writeInt(this.IsDefault ? 1 : 0);
        dest.writeString(this.DisplayString);
    }

    public static final Creator<InstallmentShopShippingTypeList> CREATOR = new Creator<InstallmentShopShippingTypeList>() {
        @Override
        public final InstallmentShopShippingTypeList createFromParcel(Parcel source) {
            return new InstallmentShopShippingTypeList(source);
        }

        @Override
        public final InstallmentShopShippingTypeList[] newArray(int size) {
            return new InstallmentShopShippingTypeList[size];
        }
    };

    private InstallmentShopShippingTypeList(Parcel parcel) {
        this.Id = parcel.readInt();
        this.FeeTypeDef = parcel.readString();
        this.FeeTypeDefDesc = parcel.readString();
        this.OverPrice = parcel.readInt();
        this.TypeName = parcel.readString();
        this.TypeDef = parcel.readString();
        this.Fee = parcel.readInt();
        this.SupplierId = parcel.readInt();
        this.ShopId = parcel.readInt();
        // Only 1 reads as true, so the 0/1 encoding above is required.
        this.IsEnabled = parcel.readInt() == 1;
        this.IsDefault = parcel.readInt() == 1;
        this.DisplayString = parcel.readString();
    }

    /**
     * Fields start at 0, false and null until they are set through the public fields.
     */
    public InstallmentShopShippingTypeList() {
    }
}
