/*
 * Builds SMS share text for a coupon by filling a string resource with the store name, the
 * discount price and a coupon link. The two variants differ only in which message template they
 * load.
 */
package app.shop;

import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.ECouponIncludeDetail;
import com.torlanix.shop.s000813.R;

public abstract class SmsShareContent {

	public abstract String getShareMessage();

	public final static class ECouponDrawoutShareMessage extends SmsShareContent {

		private ECouponIncludeDetail coupon;

		public ECouponDrawoutShareMessage(Object data) {
			// The payload must be an ECouponIncludeDetail, otherwise this cast throws
			// ClassCastException.
			this.coupon = (ECouponIncludeDetail) data;
		}

		@Override
		public String getShareMessage() {
			String shareMessage = TorlaNixApp.getInstance().getString(R.string.ecoupon_share_drawout_message);

			String storeName = coupon.ECouponDetail_2.ShopName;
			// When UiUtils.isZero(813) holds, the shop name is replaced by two default strings
			// joined together.
			if (UiUtils.isZero(813)) {
				storeName = TorlaNixApp.getInstance().getString(R.string.default_text)
						+ TorlaNixApp.getInstance().getString(R.string.default_text_mall);
			}

			int discount = coupon.ECouponDetail_2.DiscountPrice;

			// The coupon's Id is appended as the final path segment of a fixed link prefix; for
			// example, Id 57 ends the link with /ecoupon/57.
			String url = "http://shop.example/ref/813/ecoupon/" + String.valueOf(coupon.ECouponDetail_2.Id);

			// The template must take three arguments in this order: the store name, the integer
			// discount and the link.
			return String.format(shareMessage, storeName, discount, url);
		}
	}

	public final static class ECouponGiftShareMessage extends SmsShareContent {

		private ECouponIncludeDetail coupon;

		public ECouponGiftShareMessage(Object data) {
			this.coupon = (ECouponIncludeDetail) data;
		}

		@Override
		public String getShareMessage() {
			String shareMessage = TorlaNixApp.getInstance().getString(R.string.ecoupon_share_gift_message);

			String storeName = coupon.ECouponDetail_2.ShopName;
			if (UiUtils.isZero(813)) {
				storeName = TorlaNixApp.getInstance().getString(R.string.default_text)
						+ TorlaNixApp.getInstance().getString(R.string.default_text_mall);
			}

			int discount = coupon.ECouponDetail_2.DiscountPrice;

			// Same link construction as the draw-out variant; only the template differs.
			String url = "http://shop.example/ref/813/ecoupon/" + String.valueOf(coupon.ECouponDetail_2.Id);

			return String.format(shareMessage, storeName, discount, url);
		}
	}

}
