/*
 * Holds one coupon's fields and moves them through an Android Parcel. writeToParcel writes the
 * coupon fields in a fixed order and then the base class's state. The private Parcel constructor,
 * reached through CREATOR, reads them back in exactly that order. Any field added or moved must
 * change in both lists together, or every later value is read from the wrong position.
 */
package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

public final class PhpCouponElement extends AbstractBaseModel implements Parcelable {

    public PhpCouponElement() {
        super();
    }

    /**
     * Reads fields positionally, so this order must mirror writeToParcel line for line; base-class
     * state comes last here as it does there.
     */
    private PhpCouponElement(Parcel in) {
        super();
        name = in.readString();
        count_limit = in.readInt();
        usage_limit = in.readInt();
        store = in.readString();
        description = in.readString();
        remark = in.readString();
        use_start_date = in.readString();
        use_end_date = in.readString();
        type_id = in.readInt();
        // Booleans travel as ints: true is written as 1 and false as 0, and on reading only
        // exactly 1 gives true.
        isEnabled = (in.readInt()==1);
        kind = in.readString();
        user_take_status = in.readInt()==1;
        user_usage_status = in.readInt()==1;
        super.baseParcelIn(in);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // String fields may be null, since Parcel.writeString records null and readString returns
        // it unchanged.
        dest.writeString(name);
        dest.writeInt(count_limit);
        dest.writeInt(usage_limit);
        dest.writeString(store);
        dest.writeString(description);
        dest.writeString(remark);
        dest.writeString(use_start_date);
        dest.writeString(use_end_date);
        dest.writeInt(type_id);
        dest.writeInt(isEnabled?1:0);
        dest.writeString(kind);
        dest.writeInt(user_take_status?1:0);
        dest.writeInt(user_usage_status?1:0);
        // Base-class state follows the subclass fields, which is why baseParcelIn is the last read
        // in the constructor.
        super.writeToParcel(dest, flags);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Creator<PhpCouponElement> CREATOR = new Creator<PhpCouponElement>() {
        public PhpCouponElement createFromParcel(Parcel in) {
            return new PhpCouponElement(in);
        }

        public PhpCouponElement[] newArray(int size) {
            return new PhpCouponElement[size];
        }
    };

    public String name;
    public int count_limit;
    public int usage_limit;
    public String store;
    public String description;
    public String remark;
    public String use_start_date;
    public String use_end_date;
    public int type_id;
    public boolean isEnabled;
    public String kind;
    public boolean user_take_status;
    public boolean user_usage_status;
}
