/*
 * Renders one electronic coupon as a card: the activity constructor inflates the card layout and
 * keeps its text views, then setData fills them from an ECouponCouponDetail. setData picks the
 * banner background and text colors from the coupon's type fields, writes the discount price twice
 * in different styles, and compares the current time with the usage window to show days or hours
 * left, a start time, or an ended message.
 */
package app.shop;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.data.model.ECouponCouponDetail;
import com.torlanix.shop.s000813.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ECouponItemView extends LinearLayout {
	private TextView titleView;
	private TextView priceView;
	private TextView itemPriceView;
	private TextView itemDateView;
	private TextView noticeView;

	private View banner;
	private ECouponHelper helper;

	/**
	 * Leaves every child view field unset; setData relies on the views found by the other
	 * constructor.
	 */
	public ECouponItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ECouponItemView(FragmentActivity activity, ViewGroup parent) {
		super(activity);

		LayoutInflater inflater = LayoutInflater.from(this.getContext());
		// The layout is inflated against parent only for its layout parameters and is not attached
		// to it; it is added to this layout below.
		View view = inflater.inflate(
				R.layout.ecoupon_myecoupon_child, parent, false);

		banner = (View) view.findViewById(R.id.ecoupon_coupon_banner);
		titleView = (TextView) banner.findViewById(R.id.ecoupon_child_title);
		priceView = (TextView) banner.findViewById(R.id.ecoupon_child_price);

		itemPriceView = (TextView) view.findViewById(R.id.ecoupon_child_item_price);
		itemDateView = (TextView) view.findViewById(R.id.ecoupon_child_item_date);
		noticeView = (TextView) view.findViewById(R.id.ecoupon_child_item_notice);

		this.addView(view);
		helper = new ECouponHelper();
	}

	public final void setData(ECouponCouponDetail data, ViewGroup parent) {
		titleView.setText(this.getContext().getString(
				R.string.ecoupon_shoppingcart_coupon));

		// Matching ignores case: ECouponTypeDef "Gift" with TypeDef "Normal" gives the share card
		// with white text.
		boolean isSharable = data.ECouponTypeDef.toLowerCase().equals("gift") 
								&& (
									data.TypeDef.toLowerCase().equals("feedback")
									|| data.TypeDef.toLowerCase().equals("normal")
									) ;
		
		// ECouponTypeDef "code" or "drawout" gives the general card with the coupon font color;
		// any other value falls through to the merge card with white text.
		boolean isGeneralType=data.ECouponTypeDef.toLowerCase().equals("code")
								||data.ECouponTypeDef.toLowerCase().equals("drawout");
		
		if (isSharable) {
			banner.setBackgroundResource(R.drawable.bg_common_ecoupon_cardshare);
			titleView.setTextColor(getResources().getColor(R.color.white));
			priceView.setTextColor(getResources().getColor(R.color.white));
		}else if(isGeneralType){
			banner.setBackgroundResource(R.drawable.bg_common_ecoupon_cardgeneral);
			titleView.setTextColor(getResources().getColor(R.color.font_color_ecoupon));
			priceView.setTextColor(getResources().getColor(R.color.font_color_ecoupon));
		}else {
			banner.setBackgroundResource(R.drawable.bg_common_ecoupon_cardmerge);
			titleView.setTextColor(getResources().getColor(R.color.white));
			priceView.setTextColor(getResources().getColor(R.color.white));
		}

		// The amount is drawn at size 30 after the dollar-sign string.
		AbsoluteSizeSpanText priceText = new AbsoluteSizeSpanText(
				new StringTextSource(String.valueOf(data.DiscountPrice)), 30);
		PrefixedCharSequence dollarPriceText = new PrefixedCharSequence(getContext().getString(
				R.string.ecoupon_dollarsign), priceText);

		priceView.setText(dollarPriceText.getText());

		StringTextSource text = new StringTextSource(String.valueOf(data.DiscountPrice));

		// The second rendering colors the amount, puts the part1 string before it and combines the
		// result with the part2 string.
		ColorSpanBuilder builder = new ColorSpanBuilder(text,getResources().getColor(R.color.btn_cart_full));

		PrefixedCharSequence myLeftPart = new PrefixedCharSequence(getContext().getString(
				R.string.ecoupon_myecoupon_dollar_format_part1), builder);

		itemPriceView.setText(new TextSpanBuilder(getContext().getString(
				R.string.ecoupon_myecoupon_dollar_format_part2), myLeftPart)
				.getText());

		Date dateStart = new Date(
				DateUtils2.parseTime(data.UsingStartDateTime).longValue());
		Date dateEnd = new Date(DateUtils2.parseTime(data.UsingEndDateTime)
				.longValue());
		Date dateNow = new Date(System.currentTimeMillis());

		// Both comparisons are strict, so at exactly the start or end instant the coupon counts as
		// not available.
		boolean bIsAvailableTime = dateNow.after(dateStart)
				&& dateNow.before(dateEnd);

		boolean overDays = true;
		if (bIsAvailableTime) {
			CountdownCalculator countdown = new CountdownCalculator(
					Long.valueOf(System.currentTimeMillis()),
					DateUtils2.parseTime(data.UsingEndDateTime));

			// One or more whole days reported by the countdown shows days left and hides the
			// notice; less than that shows hours left and shows the notice.
			overDays = countdown.getDays().longValue() >= 1;

			if (overDays) {
				itemDateView.setText(String.format(
						this.getContext().getString(
								R.string.ecoupon_myecoupon_day_left), countdown
								.getDays()));
				noticeView.setVisibility(View.GONE);
			} else {
				long hours = countdown.getHours();
				itemDateView
						.setText(String
								.format(this
										.getContext()
										.getString(
												R.string.ecoupon_myecoupon_hour_left),
										hours));
				noticeView.setVisibility(View.VISIBLE);
			}
		} else {
			Date date_nowStartTime = new Date(DateUtils2.parseTime(data.UsingStartDateTime).longValue());
			Date date_nowTime = new Date(System.currentTimeMillis());

			boolean hasStartTime = 	date_nowStartTime.after(date_nowTime);
			if (hasStartTime){
				// The start time is formatted with the device's default time zone and locale.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm");
				Date futureStartTimeDate = new Date(DateUtils2.parseTime(data.UsingStartDateTime).longValue());
				String futureStartTime = formatter.format(futureStartTimeDate);

				itemDateView.setText(futureStartTime + getContext().getString(R.string.ecoupon_myecoupon_start_to_use));
				noticeView.setVisibility(View.GONE);
			} else {
				Date date_endTime = new Date(DateUtils2.parseTime(data.UsingEndDateTime).longValue());
				Date date_nowTime1 = new Date(System.currentTimeMillis());
				// When now equals the start or end instant, neither branch sets text, so the date
				// view keeps what it showed before.
				if (date_nowTime1.after(date_endTime)) {
					itemDateView.setText(getContext().getString(R.string.ecoupon_myecoupon_promotion_over)); //活動結束
					noticeView.setVisibility(View.GONE);
				}
			}

		}

	}

}
