/*
 * RelativeLayout that inflates the promotion banner layout into itself in each of its three
 * constructors, so it is filled the same way whether built in code or from XML, with or without a
 * default style.
 */
package app.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.torlanix.shop.s000813.R;

public class PromotionBannerView extends RelativeLayout {

	public View bannerLayout;

	public PromotionBannerView(Context context) {
		super(context);
		// With attachToRoot set to true, inflate returns the root passed in, so bannerLayout
		// refers to this PromotionBannerView rather than the layout's top view.
		bannerLayout = LayoutInflater.from(getContext()).inflate(R.layout.promotion_banner_layout, this, true);
	}

	public PromotionBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		bannerLayout = LayoutInflater.from(getContext()).inflate(R.layout.promotion_banner_layout, this, true);
	}

	public PromotionBannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		bannerLayout = LayoutInflater.from(getContext()).inflate(R.layout.promotion_banner_layout, this, true);
	}
}
