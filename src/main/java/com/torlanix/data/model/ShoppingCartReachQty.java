/*
 * Holds the reach-quantity result for one promotion. It records which sale pages take part,
 * whether the needed quantity is reached, the quantity and payment totals, and the per-condition
 * results. Gson fills the private fields from the JSON keys in the annotations, and only getters
 * expose them. The Parcel constructor reads the fields in the order writeToParcel writes them,
 * ending with the typed list of ShoppingCartCalculatedCondition.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class ShoppingCartReachQty implements Parcelable {

	@SerializedName("SalePageIdList")
	private int[] mSalePageIdLists;

	@SerializedName("IsReachQty")
	private boolean mIsReachQty;

	@SerializedName("TotalQty")
	private int mTotalQty;

	@SerializedName("TotalPayment")
	private int mTotalPayment;

	@SerializedName("PromotionId")
	private int mPromotionId;

	@SerializedName("CalculatedConditions")
	private List<ShoppingCartCalculatedCondition> mCalculatedConditions;

	public ShoppingCartReachQty() {
	}

	public int[] getSalePageIdLists() {
		return mSalePageIdLists;
	}

	public boolean isIsReachQty() {
		return mIsReachQty;
	}

	public int getTotalQty() {
		return mTotalQty;
	}

	public int getTotalPayment() {
		return mTotalPayment;
	}

	public int getPromotionId() {
		return mPromotionId;
	}

	public List<ShoppingCartCalculatedCondition> getCalculatedConditions() {
		return mCalculatedConditions;
	}

	public ShoppingCartReachQty(Parcel in) {
		// createIntArray reads the length and elements written by writeIntArray, and gives back
		// null for an array written as null.
		this.mSalePageIdLists = in.createIntArray();
		this.mIsReachQty = in.readInt() == 1;
		this.mTotalQty = in.readInt();
		this.mTotalPayment = in.readInt();
		this.mPromotionId = in.readInt();

		// The field is given a new empty list before readTypedList fills it in place, so after
		// unparceling it is never null.
		mCalculatedConditions = new ArrayList<>();
		in.readTypedList(mCalculatedConditions, ShoppingCartCalculatedCondition.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeIntArray(mSalePageIdLists);
		dest.writeInt(mIsReachQty ? 1 : 0);
		dest.writeInt(mTotalQty);
		dest.writeInt(mTotalPayment);
		dest.writeInt(mPromotionId);
		dest.writeTypedList(mCalculatedConditions);
	}

	public static final Creator<ShoppingCartReachQty> CREATOR = new Creator<ShoppingCartReachQty>() {
		@Override
		public ShoppingCartReachQty createFromParcel(Parcel source) {
			return new ShoppingCartReachQty(source);
		}

		@Override
		public ShoppingCartReachQty[] newArray(int size) {
			return new ShoppingCartReachQty[size];
		}
	};
}
