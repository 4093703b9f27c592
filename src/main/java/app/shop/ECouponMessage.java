/*
 * Builds the plain-text share message for an e-coupon in three variants: one gift message and two
 * draw-out messages. Each variant fills a string-resource template with a shop name, the discount
 * price and a share URL made of a fixed prefix plus the coupon Id. The gift and include-draw-out
 * variants read these from the nested ECouponDetail_2 of an ECouponIncludeDetail, while the
 * draw-out variant reads an ECouponDetail directly.
 */
package app.shop;

import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.ECouponDetail;
import com.torlanix.data.model.ECouponIncludeDetail;
import com.torlanix.shop.s000813.R;

public abstract class ECouponMessage {

    /**
     * 分享讯息
     */
    public abstract String getMessage();

    /**
     * ECoupon 赠送给其他人 Message
     */
    public static final class ECouponGiftMessage extends ECouponMessage {

        private ECouponIncludeDetail detail;

        /**
         * Accepts Object but casts at once, so anything other than an ECouponIncludeDetail throws
         * ClassCastException here rather than in getMessage.
         */
        public ECouponGiftMessage(Object detail) {
            this.detail = (ECouponIncludeDetail) detail;
        }

        @Override
        public String getMessage() {

            // When UiUtils.isZero(813) is true the shop-name slot gets default_text followed by
            // default_text_mall; otherwise it gets ECouponDetail_2.ShopName. For Id 42 the third
            // argument ends in /ecoupon/42.
            return String.format(TorlaNixApp.getInstance().getString(R.string.ecoupon_share_gift_message),
                    (UiUtils.isZero(813) ? TorlaNixApp.getInstance().getString(R.string.default_text) + TorlaNixApp.getInstance().getString(R.string.default_text_mall) : detail.ECouponDetail_2.ShopName),
                    detail.ECouponDetail_2.DiscountPrice,
                    "http://tw.shop.example/ref/813/ecoupon/" + detail.ECouponDetail_2.Id);
        }
    }

    /**
     * ECoupon 抽刮乐 Message
     */
    public static final class ECouponDrawoutMessage extends ECouponMessage {

        private ECouponDetail detail;

        public ECouponDrawoutMessage(Object detail) {
            // Same cast rule as the gift message, but here the argument must be a plain
            // ECouponDetail.
            this.detail = (ECouponDetail) detail;
        }

        @Override
        public String getMessage() {

            return String.format(TorlaNixApp.getInstance().getString(R.string.ecoupon_share_drawout_message),
                    (UiUtils.isZero(813) ? TorlaNixApp.getInstance().getString(R.string.default_text) + TorlaNixApp.getInstance().getString(R.string.default_text_mall) : detail.ShopName),
                    detail.DiscountPrice,
                    "http://tw.shop.example/ref/813/ecoupon/" + detail.Id);
        }
    }


    /**
     * 抽刮乐 Message
     */
    public static final class ECouponIncludeDrawoutMessage extends ECouponMessage {


        private ECouponIncludeDetail detail;

        public ECouponIncludeDrawoutMessage(Object detail) {
            this.detail = (ECouponIncludeDetail) detail;
        }

        @Override
        public String getMessage() {

            return String.format(TorlaNixApp.getInstance().getString(R.string.ecoupon_share_drawout_message),
                    (UiUtils.isZero(813) ? TorlaNixApp.getInstance().getString(R.string.default_text) + TorlaNixApp.getInstance().getString(R.string.default_text_mall) : detail.ECouponDetail_2.ShopName),
                    detail.ECouponDetail_2.DiscountPrice,
                    "http://tw.shop.example/ref/813/ecoupon/" + detail.ECouponDetail_2.Id
            );
        }

    }

}
