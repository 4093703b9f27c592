/*
 * Groups three lists (pay types, installment options and shipping types) and parcels each with
 * writeTypedList, which writes a count and then each element's own writeToParcel output, with no
 * class name. Reading uses createTypedArrayList with each element type's CREATOR, so the reader
 * must name the same types in the same order.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class InstallmentShopServiceInfoEntity implements Parcelable {
    public ArrayList<InstallmentShopPayTypeList> ShopPayTypeList;
    public ArrayList<InstallmentShopInstallmentList> ShopInstallmentList;
    public ArrayList<InstallmentShopShippingTypeList> ShopShippingTypeList;

    @Override
    public final int describeContents() { return 0; }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // A null list is written as count -1 and read back as null; an empty list writes 0 and
        // comes back empty.
        dest.writeTypedList(this.ShopPayTypeList);
        dest.writeTypedList(this.ShopInstallmentList);
        dest.writeTypedList(this.ShopShippingTypeList);
    }

    public static final Creator<InstallmentShopServiceInfoEntity> CREATOR = new Creator<InstallmentShopServiceInfoEntity>() {
        @Override
        public final InstallmentShopServiceInfoEntity createFromParcel(Parcel source) {
            return new InstallmentShopServiceInfoEntity(source);
        }

        @Override
        public final InstallmentShopServiceInfoEntity[] newArray(int size) {
            return new InstallmentShopServiceInfoEntity[size];
        }
    };

    public InstallmentShopServiceInfoEntity() {
    }

    private InstallmentShopServiceInfoEntity(Parcel parcel) {
        // The order here must match the three writes above; swapping two would feed one type's
        // bytes into another type's constructor.
        this.ShopPayTypeList = parcel.createTypedArrayList(InstallmentShopPayTypeList.CREATOR);
        this.ShopInstallmentList = parcel.createTypedArrayList(InstallmentShopInstallmentList.CREATOR);
        this.ShopShippingTypeList = parcel.createTypedArrayList(InstallmentShopShippingTypeList.CREATOR);
    }
}
