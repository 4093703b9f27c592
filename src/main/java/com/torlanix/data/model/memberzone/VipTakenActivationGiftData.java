/*
 * Holds a gift-activation result that Gson fills from the JSON keys hasTaken, isUsing, msg, status
 * and giftId, and copies the same five values through an Android Parcel. The Parcel constructor
 * reads the values in exactly the order writeToParcel writes them: two flags, then three strings.
 * Any field added or moved must change both methods together.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VipTakenActivationGiftData implements Parcelable {
	@SerializedName("hasTaken")
	private boolean mHasTaken;

	public boolean ismIsUsing() {
		return mIsUsing;
	}

	@SerializedName("isUsing")
	private boolean mIsUsing;

	@SerializedName("msg")
	private String mMsg;

	@SerializedName("status")
	private String mStatus;

	public String getGiftId() {
		return mGiftId;
	}

	@SerializedName("giftId")
	private String mGiftId;

	public VipTakenActivationGiftData() {
	}

	public String getStatus() {
		return mStatus;
	}

	public VipTakenActivationGiftData(Parcel in) {
		// Each boolean travels as an int: writeToParcel stores 1 for true and 0 for false, and
		// only a stored 1 reads back as true.
		mHasTaken = in.readInt() == 1;
		mIsUsing = in.readInt() == 1;
		mMsg = in.readString();
		mStatus = in.readString();
		mGiftId = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mHasTaken ? 1 : 0);
		dest.writeInt(mIsUsing ? 1 : 0);
		dest.writeString(mMsg);
		dest.writeString(mStatus);
		dest.writeString(mGiftId);
	}

	/**
	 * Android looks up this public static field to rebuild instances from a Parcel; it simply
	 * hands the Parcel to the constructor above.
	 */
	public static final Creator<VipTakenActivationGiftData> CREATOR =
			new Creator<VipTakenActivationGiftData>() {
				@Override
				public VipTakenActivationGiftData createFromParcel(Parcel in) {
					return new VipTakenActivationGiftData(in);
				}

				@Override
				public VipTakenActivationGiftData[] newArray(int size) {
					return new VipTakenActivationGiftData[size];
				}
			};
}
