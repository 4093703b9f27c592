/*
 * Holds the top-level mall list parsed by Gson: a list of MallListFeed under "feed" and a type
 * string. Parcelling writes the feed list before the type, and the Parcel constructor reads them
 * in the same order. Each feed is rebuilt through MallListFeed.CREATOR, which in turn rebuilds its
 * coupon items.
 */
package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MallListModel implements Parcelable{

	public MallListModel() {
	}

	@SerializedName("feed")
	private List<MallListFeed> mMallListFeeds;

	@SerializedName("type")
	private String mType;

	public List<MallListFeed> getFeeds() {
		return mMallListFeeds;
    }

	public MallListModel(Parcel in) {
        // The list is created here because readTypedList only adds to an existing list and does
        // not allocate one.
        mMallListFeeds = new ArrayList<MallListFeed>();
        in.readTypedList(mMallListFeeds, MallListFeed.CREATOR);
		mType = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(mMallListFeeds);
		dest.writeString(mType);
	}

	public static final Creator<MallListModel> CREATOR = new Creator<MallListModel>() {
		@Override
		public MallListModel createFromParcel(Parcel in) {
			return new MallListModel(in);
		}

		@Override
		public MallListModel[] newArray(int size) {
			return new MallListModel[size];
		}
	};
}
