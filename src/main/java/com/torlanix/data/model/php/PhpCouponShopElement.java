/*
 * Carries a shop's title and theme colour through an Android Parcel. Its own two fields are
 * written first and the base-class state after them. The private constructor, reached through
 * CREATOR, reads them back in the same order.
 */
package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

public final class PhpCouponShopElement extends AbstractBaseModel implements Parcelable {

    public PhpCouponShopElement() {
        super();
    }

    private PhpCouponShopElement(Parcel in) {
        super();
        title = in.readString();
        // The colour is kept as a plain int, so it round-trips with no conversion.
        theme_color = in.readInt();
        super.baseParcelIn(in);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(theme_color);
        // Written last so that baseParcelIn, called last in the constructor, lines up with it.
        super.writeToParcel(dest, flags);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Creator<PhpCouponShopElement> CREATOR = new Creator<PhpCouponShopElement>() {
        public PhpCouponShopElement createFromParcel(Parcel in) {
            return new PhpCouponShopElement(in);
        }

        public PhpCouponShopElement[] newArray(int size) {
            return new PhpCouponShopElement[size];
        }
    };

    public String title;
    public int theme_color;

    public final String getTitle() {
        return title;
    }
}
