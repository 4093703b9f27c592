/*
 * Holds the shop attached to an info-module item: an int theme colour and a title.
 * PhpInfomoduleItem writes it inline, theme_color first and then title, and the private
 * constructor reads them in that order. This is the reverse of PhpCouponShopElement's layout.
 */
package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

public final class PhpInfomoduleShopElement extends AbstractBaseModel implements Parcelable {

    public PhpInfomoduleShopElement() {
        super();
    }

    private PhpInfomoduleShopElement(Parcel in) {
        super();
        theme_color = in.readInt();
        title = in.readString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(theme_color);
        dest.writeString(title);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Creator<PhpInfomoduleShopElement> CREATOR = new Creator<PhpInfomoduleShopElement>() {
        public PhpInfomoduleShopElement createFromParcel(Parcel in) {
            return new PhpInfomoduleShopElement(in);
        }

        public PhpInfomoduleShopElement[] newArray(int size) {
            return new PhpInfomoduleShopElement[size];
        }
    };

    public int theme_color;
    public String title;
}
