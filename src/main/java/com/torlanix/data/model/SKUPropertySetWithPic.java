/*
 * Extends SKUPropertySet with a picture URL. writeToParcel calls the base write first and then
 * appends PicUrl, and the private constructor reads the base fields through super before it reads
 * PicUrl.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class SKUPropertySetWithPic extends SKUPropertySet implements Parcelable {

	public String PicUrl;

	public SKUPropertySetWithPic() {}
	
	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		super.writeToParcel(parcel, flags);
		parcel.writeString(PicUrl);
	}

	private SKUPropertySetWithPic(Parcel parcel) {
		super(parcel);
		PicUrl = parcel.readString();
	}

	/**
	 * This CREATOR hides the base one. Rebuilding through SKUPropertySet.CREATOR would drop PicUrl
	 * and leave its string unread in the parcel.
	 */
	public final static Parcelable.Creator<SKUPropertySetWithPic> CREATOR = new Parcelable.Creator<SKUPropertySetWithPic>() {

		@Override
		public final SKUPropertySetWithPic createFromParcel(Parcel parcel) {
			return new SKUPropertySetWithPic(parcel);
		}

		@Override
		public final SKUPropertySetWithPic[] newArray(int size) {
			return new SKUPropertySetWithPic[size];
		}
	};
}
