/*
 * Describes one SKU combination: goods and sale product SKU IDs, a property set string, the
 * SellingQty and OnceQty counts, and a property name string. The class is not final and its Parcel
 * constructor is protected, which lets SKUPropertySetWithPic reuse both. The subclass writes these
 * six fields first through super and then appends its own.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SKUPropertySet implements Parcelable {
	public int GoodsSKUId;
	public String PropertySet;
	public int SaleProductSKUId;
	public int SellingQty;
	public int OnceQty;
	public String PropertyNameSet;

	public SKUPropertySet() {}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Subclass data starts right after the last field written here, so a field added on this
		// side stays aligned only if this constructor reads it at the same position.
		parcel.writeInt(this.GoodsSKUId);
		parcel.writeString(this.PropertySet);
		parcel.writeInt(this.SaleProductSKUId);
		parcel.writeInt(this.SellingQty);
		parcel.writeInt(this.OnceQty);
		parcel.writeString(this.PropertyNameSet);
	}

	protected SKUPropertySet(Parcel parcel) {
		this.GoodsSKUId = parcel.readInt();
		this.PropertySet = parcel.readString();
		this.SaleProductSKUId = parcel.readInt();
		this.SellingQty = parcel.readInt();
		this.OnceQty = parcel.readInt();
		this.PropertyNameSet = parcel.readString();
	}

	public final static Parcelable.Creator<SKUPropertySet> CREATOR = new Parcelable.Creator<SKUPropertySet>() {

		@Override
		public final SKUPropertySet createFromParcel(Parcel parcel) {
			return new SKUPropertySet(parcel);
		}

		@Override
		public final SKUPropertySet[] newArray(int size) {
			return new SKUPropertySet[size];
		}
	};
}
