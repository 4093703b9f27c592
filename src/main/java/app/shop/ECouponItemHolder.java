package app.shop;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one e-coupon row of the cart's e-coupon page (ECouponUseAdapter).
 */
final class ECouponItemHolder {
	Animation animation;
	View banner;
	TextView titleText;
	TextView priceText;
	TextView expireDateText;
	ImageView detailButton;
}
