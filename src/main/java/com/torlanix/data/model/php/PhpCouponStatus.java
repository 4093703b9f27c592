/*
 * Holds a message string and a code string as a Parcelable model. writeToParcel writes msg and
 * then code, and the private Parcel constructor, reached through CREATOR, reads them back in that
 * order.
 */
package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

public final class PhpCouponStatus extends AbstractBaseModel implements Parcelable {
    public PhpCouponStatus() {
        super();
    }

    private PhpCouponStatus(Parcel in) {
        super();
        msg = in.readString();
        code = in.readString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msg);
        dest.writeString(code);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Creator<PhpCouponStatus> CREATOR = new Creator<PhpCouponStatus>() {
        public PhpCouponStatus createFromParcel(Parcel in) {
            return new PhpCouponStatus(in);
        }

        public PhpCouponStatus[] newArray(int size) {
            return new PhpCouponStatus[size];
        }
    };

    public String msg;
    public String code;
}
