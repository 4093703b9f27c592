/*
 * Wraps the coupon feed array as a list of PhpCouponItem. writeTypedList puts the whole list into
 * the Parcel as a length followed by each item. The private constructor rebuilds the list with
 * createTypedArrayList using PhpCouponItem.CREATOR.
 */
package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Json format
 * "feed":[
 *     {
 *     "id":"34",
 *     "publish_id":"40",
 *     "type":"coupon",
 *     "status":"1",
 *     "start_date":"2013-04-19 10:56:39",
 *     "end_date":"2013-04-21 10:56:41",
 *     "coupon":{},
 *     "shop":{}
 *     },
 *     {},
 * ]
 */
public final class PhpCouponList implements Parcelable {

    public PhpCouponList() {
        super();
    }

    private PhpCouponList(Parcel in) {
	    super();
        // A null feed is written as length -1 and reads back as null; an empty list reads back as
        // a new empty ArrayList.
        feed = in.createTypedArrayList(PhpCouponItem.CREATOR);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(feed);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Creator<PhpCouponList> CREATOR = new Creator<PhpCouponList>() {
        public PhpCouponList createFromParcel(Parcel in) {
            return new PhpCouponList(in);
        }

        public PhpCouponList[] newArray(int size) {
            return new PhpCouponList[size];
        }
    };

    public ArrayList<PhpCouponItem> feed;
}
