/*
 * Supplies the pieces a share dialog needs for an e-coupon: link, image URL, title, message text
 * and shop name. Four final subclasses fill them for Facebook and Messenger, each from either an
 * ECouponDetail or the nested ECouponDetail_2 of an ECouponIncludeDetail. Every share link is a
 * fixed prefix plus the coupon Id, and every title or message comes from a string-resource
 * template passed through String.format. Where UiUtils.isZero(813) is true the shop-name argument
 * becomes default_text plus default_text_mall, but getShopName still returns the coupon's own
 * ShopName.
 */
package app.shop;

import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.ECouponDetail;
import com.torlanix.data.model.ECouponIncludeDetail;
import com.torlanix.shop.s000813.R;

/**
 * 分享纯文字内容
 */
public abstract class ECouponShareContent {

    /**
     * 分享连结
     */
    public abstract String getShareUrl();

    /**
     * e-Coupon图片URL
     */
    public abstract String getImageUrl();

    /**
     * 分享标题
     */
    public abstract String getShareTitle();

    /**
     * 分享中文字
     */
    public abstract String getMessage();

    /**
     * 商铺名字
     */
    public abstract String getShopName();


    /**
     * ECoupon share to Facebook with e-Coupon Image
     */
    public static final class ECouponFbShare extends ECouponShareContent {

        /**
         * Unlike the other subclasses this field is public, so callers can read or replace the
         * detail after construction; every getter reads it afresh on each call.
         */
        public ECouponDetail detail;

        /**
         * Casts immediately, so an argument that is not an ECouponDetail fails with
         * ClassCastException at construction.
         */
        public ECouponFbShare(Object detail) {
            this.detail = (ECouponDetail) detail;
        }

        @Override
        public final String getShareTitle() {
            // Template arguments in order: the shop name, or the default pair when
            // UiUtils.isZero(813) holds, then DiscountPrice.
            return String.format(TorlaNixApp.getInstance().getString(R.string.ecoupon_share_title),
                    (UiUtils.isZero(813) ? TorlaNixApp.getInstance().getString(R.string.default_text) + TorlaNixApp.getInstance().getString(R.string.default_text_mall) : detail.ShopName),
                    detail.DiscountPrice
            );
        }

        @Override
        public final String getShareUrl() {
            return "http://tw.shop.example/ref/813/ecoupon/" + detail.Id;
        }

        @Override
        public final String getImageUrl() {
            // Only the scheme is prepended, so an ImgUrl that begins with two slashes becomes a
            // full http URL; any other form is not adjusted.
            return "http:" + detail.ImgUrl;
        }

        @Override
        public final String getMessage() {
            // The Facebook message template receives only the share link, not the shop name or
            // price.
            return String.format(TorlaNixApp.getInstance().getString(R.string.ecoupon_share_fb_message), "http://tw.shop.example/ref/813/ecoupon/" + detail.Id);
        }

        @Override
        public final String getShopName() {
            return detail.ShopName;
        }

    }

    /**
     * ECoupon share to Facebook without image
     */
    public static final class ECouponIncludeFbShare extends ECouponShareContent {

        private ECouponIncludeDetail detail;

        public ECouponIncludeFbShare(Object detail) {
            this.detail = (ECouponIncludeDetail) detail;
        }

        @Override
        public final String getShareTitle() {
            return String.format(TorlaNixApp.getInstance().getString(R.string.ecoupon_share_title),
                    (UiUtils.isZero(813) ? TorlaNixApp.getInstance().getString(R.string.default_text) + TorlaNixApp.getInstance().getString(R.string.default_text_mall) : detail.ECouponDetail_2.ShopName),
                    detail.ECouponDetail_2.DiscountPrice
            );
        }

        @Override
        public final String getShareUrl() {
            return "http://tw.shop.example/ref/813/ecoupon/" + detail.ECouponDetail_2.Id;
        }

        @Override
        public final String getImageUrl() {
            // This variant carries no image, so callers get null and must handle it.
            return null;
        }

        @Override
        public final String getMessage() {
            // Uses the draw-out Facebook template rather than ecoupon_share_fb_message, again with
            // the share link as its only argument.
            return String.format(TorlaNixApp.getInstance().getString(R.string.ecoupon_share_fb_drawout_message), "http://tw.shop.example/ref/813/ecoupon/" + detail.ECouponDetail_2.Id);
        }

        @Override
        public final String getShopName() {
            return detail.ECouponDetail_2.ShopName;
        }

    }

    /**
     * ECoupon share to Messenger with e-Coupon Image
     */
    public static final class ECouponMessengerShare extends ECouponShareContent {
        private ECouponDetail detail;

        /**
         * Takes a typed ECouponDetail, so the type is checked at compile time instead of by a
         * runtime cast.
         */
        public ECouponMessengerShare(ECouponDetail detail) {
            this.detail = detail;
        }

        @Override
        public final String getShareTitle() {
            return String.format(TorlaNixApp.getInstance().getString(R.string.ecoupon_share_messenger),
                    (UiUtils.isZero(813) ? TorlaNixApp.getInstance().getString(R.string.default_text) + TorlaNixApp.getInstance().getString(R.string.default_text_mall) : detail.ShopName),
                    detail.DiscountPrice
            );
        }

        @Override
        public final String getShareUrl() {
            return "http://tw.shop.example/ref/813/ecoupon/" + detail.Id;
        }

        @Override
        public final String getImageUrl() {
            return "http:" + detail.ImgUrl;
        }

        @Override
        public final String getMessage() {
            // The messenger template gets three arguments in order: the possibly substituted shop
            // name, the raw ShopName, then DiscountPrice.
            return String.format(TorlaNixApp.getInstance().getString(R.string.ecoupon_share_messenger_msg),
                    (UiUtils.isZero(813) ? TorlaNixApp.getInstance().getString(R.string.default_text) + TorlaNixApp.getInstance().getString(R.string.default_text_mall) : detail.ShopName),
                    detail.ShopName,
                    detail.DiscountPrice);
        }

        @Override
        public final String getShopName() {
            return detail.ShopName;
        }
    }

    /** ECoupon (include detail) share with e-Coupon Image
     */
    public static final class ECouponIncludeMessengerShare extends ECouponShareContent {

        private ECouponIncludeDetail detail;

        public ECouponIncludeMessengerShare(Object detail) {
            this.detail = (ECouponIncludeDetail) detail;
        }

        @Override
        public final String getShareTitle() {
            // Uses the same title template as the Facebook share, not ecoupon_share_messenger.
            return String.format(TorlaNixApp.getInstance().getString(R.string.ecoupon_share_title),
                    (UiUtils.isZero(813) ? TorlaNixApp.getInstance().getString(R.string.default_text) + TorlaNixApp.getInstance().getString(R.string.default_text_mall) : detail.ECouponDetail_2.ShopName),
                    detail.ECouponDetail_2.DiscountPrice
            );
        }

        @Override
        public final String getShareUrl() {
            return "http://tw.shop.example/ref/813/ecoupon/" + detail.ECouponDetail_2.Id;
        }

        @Override
        public final String getImageUrl() {
            // Image comes from the nested ECouponDetail_2, with only the http scheme prepended as
            // in the other variants.
            return "http:" + detail.ECouponDetail_2.ImgUrl;
        }

        @Override
        public final String getMessage() {
            return String.format(TorlaNixApp.getInstance().getString(R.string.ecoupon_share_fb_message), "http://tw.shop.example/ref/813/ecoupon/" + detail.ECouponDetail_2.Id);
        }

        @Override
        public final String getShopName() {
            return detail.ECouponDetail_2.ShopName;
        }

    }
}
