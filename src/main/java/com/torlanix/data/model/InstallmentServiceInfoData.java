/*
 * Wraps one InstallmentShopServiceInfoEntity and parcels it inline. writeToParcel delegates to the
 * entity, and the private constructor rebuilds it through the entity's CREATOR. The parcel
 * therefore holds exactly the entity's three lists, with no type tag or presence marker of its
 * own.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class InstallmentServiceInfoData implements Parcelable {
    public InstallmentShopServiceInfoEntity ShopServiceInfoEntity;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The entity is dereferenced here without a null check, so it must be set before this
        // object is parcelled.
        this.ShopServiceInfoEntity.writeToParcel(dest, flags);
    }

    public static final Creator<InstallmentServiceInfoData> CREATOR = new Creator<InstallmentServiceInfoData>() {
        @Override
        public final InstallmentServiceInfoData createFromParcel(Parcel source) {
            return new InstallmentServiceInfoData(source);
        }

        @Override
        public final InstallmentServiceInfoData[] newArray(int size) {
            return new InstallmentServiceInfoData[size];
        }
    };

    private InstallmentServiceInfoData(Parcel parcel) {
        this.ShopServiceInfoEntity = InstallmentShopServiceInfoEntity.CREATOR.createFromParcel(parcel);
    }

    public InstallmentServiceInfoData() {
    }
}
