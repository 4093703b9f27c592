package app.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.ContentFragmentHolder;
import com.torlanix.data.model.ECouponDetail;
import com.torlanix.shop.s000813.R;

/**
 * 商店頁、商品頁促銷輪播的一列: 標籤 (折價券或活動類型)、標題與右箭頭; 點擊依策略開啟折價券或活動.
 */
public class PromotionItemView extends PromotionBannerView {

	private TextView tagView;
	private TextView titleView;
	private ImageView arrowView;
	private GradientDrawable tagBackground;

	public PromotionItemView(Context context) {
		super(context);
		tagView = (TextView) bannerLayout.findViewById(R.id.promotion_banner_tag);
		titleView = (TextView) bannerLayout.findViewById(R.id.promotion_banner_title);
		arrowView = (ImageView) bannerLayout.findViewById(R.id.promotion_banner_arrow);
		tagBackground = new GradientDrawable();
		tagBackground.setCornerRadius(UiUtils.dipToPx(3));
		tagView.setBackgroundDrawable(tagBackground);
	}

	public void setBannerBackground(int colorRes) {
		this.setBackgroundColor(getResources().getColor(colorRes));
	}

	public void setTagColors(int colorRes, int frameColorRes) {
		tagBackground.setColor(getResources().getColor(colorRes));
		tagBackground.setStroke(1, getResources().getColor(frameColorRes));
		tagView.invalidate();
	}

	public void setTagText(String text) {
		tagView.setText(text);
	}

	public void setTagTextColor(int colorRes) {
		tagView.setTextColor(getResources().getColor(colorRes));
	}

	public void setTitleTextColor(int colorRes) {
		titleView.setTextColor(getResources().getColor(colorRes));
	}

	public void setRightArrowColor(int color) {
		arrowView.setImageDrawable(new ArrowDrawable(color));
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setClickStrategy(ClickStrategy strategy) {
		this.setOnClickListener(strategy);
	}

	public interface ClickStrategy extends View.OnClickListener {
	}

	/**
	 * 開啟折價券明細
	 */
	public static final class ECouponClickStrategy implements ClickStrategy {
		private FragmentActivity activity;
		private ECouponDetail eCoupon;

		public ECouponClickStrategy(FragmentActivity activity, ECouponDetail eCoupon) {
			this.activity = activity;
			this.eCoupon = eCoupon;
		}

		@Override
		public final void onClick(View v) {
			Intent intent = new Intent(activity, ContentFragmentHolder.class);
			intent.setAction("com.torlanix.CONTENT_REDIRECT");
			intent.putExtra("com.torlanix.extra.targetName", ECouponDetailFragment.class.getName());
			intent.putExtra("com.torlanix.extra.targetArguments",
					ECouponDetailFragment.newInstance(eCoupon.Id, false).getArguments());
			activity.startActivity(intent);
		}
	}

	/**
	 * 開啟折扣活動頁
	 */
	public static final class PromotionClickStrategy implements ClickStrategy {
		private FragmentActivity activity;
		private int promotionId;

		public PromotionClickStrategy(FragmentActivity activity, int promotionId) {
			this.activity = activity;
			this.promotionId = promotionId;
		}

		@Override
		public final void onClick(View v) {
			UrlRouter.openPromotion(activity, promotionId, true, true);
		}
	}
}
