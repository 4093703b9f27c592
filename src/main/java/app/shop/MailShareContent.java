/*
 * Supplies the subject, body and chooser title for sharing an e-coupon by mail. The drawout and
 * gift variants each wrap an ECouponIncludeDetail and differ only in the message resource. Both
 * format app string resources with a shop name, the DiscountPrice and, in the message, a coupon
 * link ending in the coupon Id. The shop name is the default text plus the mall text when
 * UiUtils.isZero(813) is true, otherwise the detail's ShopName.
 */
package app.shop;

import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.ECouponIncludeDetail;
import com.torlanix.shop.s000813.R;

public abstract class MailShareContent {

    public abstract String getTitle();
    public abstract String getMessage();
    public abstract String getChooserTitle();
    
    public static final class ECouponDrawoutShare extends MailShareContent {

        private ECouponIncludeDetail detail;
        
        public ECouponDrawoutShare(Object data) {
            // Data that is not an ECouponIncludeDetail throws ClassCastException here; a null
            // detail throws NullPointerException later in the getters.
            this.detail = (ECouponIncludeDetail)data;    
        }
        
        @Override
        public final String getTitle() {
            
            // String.format consumes the arguments in order: shop name, then DiscountPrice.
            return String.format(TorlaNixApp.getInstance().getString(R.string.ecoupon_share_title), 
                    UiUtils.isZero(813) ? TorlaNixApp.getInstance().getString(R.string.default_text) + 
                            TorlaNixApp.getInstance().getString(R.string.default_text_mall) : detail.ECouponDetail_2.ShopName, 
                    detail.ECouponDetail_2.DiscountPrice);
        }

        @Override
        public final String getMessage() {
            // The third argument is the share link, a fixed prefix followed by the coupon Id; Id
            // 42 gives a link ending in /ecoupon/42.
            return String.format(TorlaNixApp.getInstance().getString(R.string.ecoupon_share_drawout_message), 
                    UiUtils.isZero(813) ? TorlaNixApp.getInstance().getString(R.string.default_text) + 
                            TorlaNixApp.getInstance().getString(R.string.default_text_mall) : detail.ECouponDetail_2.ShopName,
                            detail.ECouponDetail_2.DiscountPrice,
                            "http://tw.mall.example/ref/813/ecoupon/" + String.valueOf(detail.ECouponDetail_2.Id));
        }

        @Override
        public final String getChooserTitle() {
            return TorlaNixApp.getInstance().getString(R.string.share_choose_e_mail_app);
        }
        
    }
    
    public static final class ECouponGiftShare extends MailShareContent {

        private ECouponIncludeDetail detail;
        
        public ECouponGiftShare(Object data) {
            this.detail = (ECouponIncludeDetail)data;    
        }
        
        @Override
        public final String getTitle() {
            
            return String.format(TorlaNixApp.getInstance().getString(R.string.ecoupon_share_title), 
                    UiUtils.isZero(813) ? TorlaNixApp.getInstance().getString(R.string.default_text) + 
                            TorlaNixApp.getInstance().getString(R.string.default_text_mall) : detail.ECouponDetail_2.ShopName, 
                    detail.ECouponDetail_2.DiscountPrice);
        }

        @Override
        public final String getMessage() {
            // Only the message resource differs from the drawout variant; the arguments are built
            // identically.
            return String.format(TorlaNixApp.getInstance().getString(R.string.ecoupon_share_gift_message), 
                    UiUtils.isZero(813) ? TorlaNixApp.getInstance().getString(R.string.default_text) + 
                            TorlaNixApp.getInstance().getString(R.string.default_text_mall) : detail.ECouponDetail_2.ShopName,
                            detail.ECouponDetail_2.DiscountPrice,
                            "http://tw.mall.example/ref/813/ecoupon/" + String.valueOf(detail.ECouponDetail_2.Id));
        }

        @Override
        public final String getChooserTitle() {
            return TorlaNixApp.getInstance().getString(R.string.share_choose_e_mail_app);
        }
        
    }
    
}
