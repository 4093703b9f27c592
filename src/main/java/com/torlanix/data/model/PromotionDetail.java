/*
 * Groups one Promotion with two sale page lists for Parcel transfer. The promotion is written with
 * its class name, while both lists are typed lists rebuilt through their element CREATORs. The
 * order is promotion, then the category list, then the target list.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class PromotionDetail implements Parcelable {

	public Promotion PromotionDetail;

	public ArrayList<SalePageList> ShopCategorySalePageList;

	public ArrayList<SalePageShort> TargetSalePageList;

	public PromotionDetail() {}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		// writeParcelable records the class name before the contents, which is why the read side
		// needs a class loader; Promotion's own loader is passed so the name resolves.
		parcel.writeParcelable(PromotionDetail, 0);
		parcel.writeTypedList(ShopCategorySalePageList);
		parcel.writeTypedList(TargetSalePageList);
	}

	private PromotionDetail(Parcel parcel) {
		PromotionDetail = parcel.readParcelable(Promotion.class.getClassLoader());
		ShopCategorySalePageList = parcel.createTypedArrayList(SalePageList.CREATOR);
		TargetSalePageList = parcel.createTypedArrayList(SalePageShort.CREATOR);
	}

	public final static Parcelable.Creator<PromotionDetail> CREATOR = new Parcelable.Creator<PromotionDetail>() {

		@Override
		public final PromotionDetail createFromParcel(Parcel parcel) {
			return new PromotionDetail(parcel);
		}

		@Override
		public final PromotionDetail[] newArray(int size) {
			return new PromotionDetail[size];
		}
	};

}
