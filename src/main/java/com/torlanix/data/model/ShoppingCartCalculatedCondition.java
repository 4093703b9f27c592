/*
 * Holds one calculated promotion condition that Gson fills from the JSON keys in the annotations,
 * and carries it between Android components as a Parcelable. Equality and hashing use only the Id.
 * The Parcel constructor reads the fields in the order writeToParcel writes them: Id, matched
 * flag, quantity, payment, then reach count.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShoppingCartCalculatedCondition implements Parcelable {

	@SerializedName("Id")
	private long mId;

	@SerializedName("IsMatched")
	private boolean mIsMatched;

	@SerializedName("TotalQty")
	private int mQty;

	@SerializedName("TotalPayment")
	private int mTotalPayment;

	@SerializedName("ReachQtyCount")
	private int mReachQtyCount;

	public int getReachQtyCount() {
		return mReachQtyCount;
	}

	public ShoppingCartCalculatedCondition() {
	}

	public long getId() {
		return mId;
	}

	public boolean isIsMatched() {
		return mIsMatched;
	}

	public int getQty() {
		return mQty;
	}

	/**
	 * Two conditions with the same Id are equal even if their quantities or match flags differ.
	 * Any other type, including null, gives false.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof ShoppingCartCalculatedCondition) {
			return ((ShoppingCartCalculatedCondition) o).getId() == mId;
		}

		return false;
	}

	@Override
	public int hashCode() {
		// Agrees with equals because it hashes only mId. For Id 5 the hash is 5, since Long's hash
		// XORs the high 32 bits onto the low ones.
		return Long.valueOf(mId).hashCode();
	}

	public ShoppingCartCalculatedCondition(Parcel in) {
		this.mId = in.readLong();
		// Only a written 1 gives true, and writeToParcel writes 1 or 0 for this flag.
		this.mIsMatched = (in.readInt() == 1) ? true : false;
		this.mQty = in.readInt();
		this.mTotalPayment = in.readInt();
		this.mReachQtyCount = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(mId);
		dest.writeInt(mIsMatched ? 1 : 0);
		dest.writeInt(mQty);
		dest.writeInt(mTotalPayment);
		dest.writeInt(mReachQtyCount);
	}

	public static final Parcelable.Creator<ShoppingCartCalculatedCondition> CREATOR = new Parcelable.Creator<ShoppingCartCalculatedCondition>() {
		@Override
		public ShoppingCartCalculatedCondition createFromParcel(Parcel source) {
			return new ShoppingCartCalculatedCondition(source);
		}

		@Override
		public ShoppingCartCalculatedCondition[] newArray(int size) {
			return new ShoppingCartCalculatedCondition[size];
		}
	};
}
