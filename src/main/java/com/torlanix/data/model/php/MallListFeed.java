/*
 * Holds one mall feed entry parsed by Gson: a publish id, a count and a list of coupon items taken
 * from the "latest" key. Parcelling writes the two ints and then the typed list. The Parcel
 * constructor reads them back in that order and rebuilds each list element with
 * PhpCouponItem.CREATOR.
 */
package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MallListFeed implements Parcelable {

	public MallListFeed() {
	}

	@SerializedName("publish_id")
	private int mPublishId;

	@SerializedName("count")
	private int mCount;

    @SerializedName("latest")
    private List<PhpCouponItem> mMallListLatests;

    public int getCount() {
		return mCount;
	}

	public List<PhpCouponItem> getLatests() {
		return mMallListLatests;
	}

	public MallListFeed(Parcel in) {
		mPublishId = in.readInt();
		mCount = in.readInt();
        // readTypedList fills a list that already exists, so an empty one is created first and
        // then populated from what writeTypedList wrote.
        mMallListLatests = new ArrayList<PhpCouponItem>();
        in.readTypedList(mMallListLatests, PhpCouponItem.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mPublishId);
		dest.writeInt(mCount);
		dest.writeTypedList(mMallListLatests);
	}

	public static final Creator<MallListFeed> CREATOR = new Creator<MallListFeed>() {
		@Override
		public MallListFeed createFromParcel(Parcel in) {
			return new MallListFeed(in);
		}

		@Override
		public MallListFeed[] newArray(int size) {
			return new MallListFeed[size];
		}
	};
}
