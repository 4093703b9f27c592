/*
 * Wraps a response made of a return code, an optional ShoppingCartData payload and a message, for
 * parcelling. Because Data can be null, writeToParcel writes a 1 or 0 marker before the payload.
 * The constructor reads that marker to decide whether to call ShoppingCartData.CREATOR.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ShoppingCartV3 implements Parcelable {
    public String ReturnCode;
    public ShoppingCartData Data;
    public String Message;

    public ShoppingCartV3() {
    }

    private ShoppingCartV3(Parcel in) {
        ReturnCode = in.readString();
        // Any nonzero marker means a payload follows. With 0, nothing is read for Data and Message
        // comes next.
        Data = in.readInt() != 0 ? ShoppingCartData.CREATOR.createFromParcel(in) : null;
        Message = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int flag) {
        parcel.writeString(ReturnCode);
        parcel.writeInt(Data != null ? 1 : 0);
        if (Data != null) {
            Data.writeToParcel(parcel, flag);
        }
        parcel.writeString(Message);
    }

    public static final Parcelable.Creator<ShoppingCartV3> CREATOR = new Parcelable.Creator<ShoppingCartV3>() {
        public final ShoppingCartV3 createFromParcel(Parcel parcel) {
            return new ShoppingCartV3(parcel);
        }

        public final ShoppingCartV3[] newArray(int size) {
            return new ShoppingCartV3[size];
        }
    };
}
