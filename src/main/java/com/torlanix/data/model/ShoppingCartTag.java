/*
 * Holds a cart tag's colour, type code, description and whether its condition is met, and parcels
 * those four values in a fixed order. The constructor is protected and is the only one declared,
 * so code outside the package and its subclasses obtains instances only through CREATOR.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShoppingCartTag implements Parcelable {

    public String Color;
    public String TypeDef;
    public String TypeDefDesc;
    public boolean IsMatchCondition;

    protected ShoppingCartTag(Parcel in) {
        this.Color = in.readString();
        this.TypeDef = in.readString();
        this.TypeDefDesc = in.readString();
        // This flag is stored as a byte rather than an int, so readByte here must stay paired with
        // writeByte in writeToParcel.
        this.IsMatchCondition = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Color);
        dest.writeString(this.TypeDef);
        dest.writeString(this.TypeDefDesc);
        dest.writeByte(this.IsMatchCondition ? (byte) 1 : (byte) 0);
    }

    public static final Creator<ShoppingCartTag> CREATOR = new Creator<ShoppingCartTag>() {
        public final ShoppingCartTag createFromParcel(Parcel parcel) {
            return new ShoppingCartTag(parcel);
        }

        public final ShoppingCartTag[] newArray(int size) {
            return new ShoppingCartTag[size];
        }
    };
}
