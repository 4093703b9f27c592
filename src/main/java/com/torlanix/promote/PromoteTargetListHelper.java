package com.torlanix.promote;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.Promotion;
import com.torlanix.data.model.ShopIntroduction;

import java.util.HashMap;

import app.shop.PromoteTargetListHelperCreator;

/**
 * 一個促銷活動的對象類型與對象 id (以 id 字串為 key), 用來標示側邊欄中參加活動的分類.
 */
public class PromoteTargetListHelper implements Parcelable {
	public static final Parcelable.Creator<PromoteTargetListHelper> CREATOR = new PromoteTargetListHelperCreator();

	public String targetType;
	public HashMap<String, Long> targetMap = new HashMap<String, Long>();

	public PromoteTargetListHelper() {
	}

	public PromoteTargetListHelper(Parcel in) {
		targetType = in.readString();
		int size = in.readInt();
		for (int i = 0; i < size; i++) {
			targetMap.put(in.readString(), in.readLong());
		}
	}

	/**
	 * 由商店介紹的第 index 個促銷活動取得其對象 id.
	 */
	public final void populate(ShopIntroduction result, int index) {
		targetMap.clear();
		Promotion promotion = result.ShopIntroduceEntity_2.PromotionList.get(index);
		if (promotion.PromotionTargetList != null) {
			for (Long id : promotion.PromotionTargetList) {
				targetMap.put(String.valueOf(id), id);
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(targetType);
		out.writeInt(targetMap.size());
		for (String key : targetMap.keySet()) {
			out.writeString(key);
			out.writeLong(targetMap.get(key));
		}
	}
}
