package app.shop;

import com.torlanix.data.model.ECouponDetail;
import com.torlanix.data.model.ECouponShopECoupon;

public final class ECouponHelper {

	/** 商店的折價券中有好友券 (gift) 時, 提示登入 Facebook */
	public final boolean shouldShowGiftFriendRequest(ECouponShopECoupon shopECoupon) {
		for (ECouponDetail detail : shopECoupon.ECouponList) {
			if (detail.TypeDef.toLowerCase().equals("gift")) {
				return true;
			}
		}
		return false;
	}
}
