/*
 * Detail-page banner: each inflate hook inflates its detail layout into this view, binds the views
 * into its own holder type and sets the background. setDates formats the take and use periods and
 * writes them to the holder matching TypeDef, while updateMemberStatus and setPickVisible adjust
 * the pick-type label and, for code coupons, show the member's coupon code. Each of these reads
 * detail, so setData must have run first, and TypeDef must match the layout chosen in setup.
 */
package app.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.data.model.ECouponMemberECouponStatusList;
import com.torlanix.shop.s000813.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ECouponDetailBannerView extends ECouponBaseBanner {
    public ECouponDetailBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ECouponDetailBannerView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public ECouponDetailBannerView(Context context) {
        super(context);
    }

    @Override
    protected final void inflateGift() {
        View rootLayout = inflater.inflate(
                R.layout.ecoupon_common_banner_gift_detail, this, true);
        // Created as GiftHolder so the casts below and in setDates can reach the take time, use
        // time and bottom views.
        giftHolder = new ECouponDetailBannerView.GiftHolder();
        giftHolder.shopNameText = (TextView) rootLayout
                .findViewById(R.id.ecoupon_common_shopname);
        giftHolder.howToPlayText = (TextView) rootLayout.findViewById(R.id.ecoupon_how_to_play);
        giftHolder.typeImage = (ImageView) rootLayout
                .findViewById(R.id.ecoupon_common_type);
        giftHolder.typeBImage = (ImageView) rootLayout
                .findViewById(R.id.ecoupon_common_typeB);
        giftHolder.priceText = (TextView) rootLayout
                .findViewById(R.id.ecoupon_common_price);
        giftHolder.pickTypeText = (TextView) rootLayout
                .findViewById(R.id.ecoupon_common_pick_type);
        giftHolder.limitText = (TextView) rootLayout
                .findViewById(R.id.ecoupon_common_limit);
        giftHolder.leftCountText = (TextView) rootLayout
                .findViewById(R.id.ecoupon_common_ecoupon_left);
        giftHolder.rootView = rootLayout
                .findViewById(R.id.ecoupon_common_root);
        ((GiftHolder) giftHolder).takeTimeText = (TextView) rootLayout
                .findViewById(R.id.ecoupon_take_time);
        ((GiftHolder) giftHolder).useTimeText = (TextView) rootLayout
                .findViewById(R.id.ecoupon_use_time);
        ((GiftHolder) giftHolder).bannerBottom = rootLayout.findViewById(R.id.ecoupon_common_banner_bottom);
        giftHolder.rootView
                .setBackgroundResource(R.drawable.bg_ecoupon_share_detail);
        // Only the gift layout wires the how-to-play link; onClick opens the page for this id.
        giftHolder.howToPlayText.setOnClickListener(this);
    }

    @Override
    protected final void inflateDrawout() {
        View rootLayout = inflater.inflate(
                R.layout.ecoupon_common_banner_drawout_detail, this, true);
        drawoutHolder = new ECouponDetailBannerView.DrawoutHolder();
        drawoutHolder.shopNameText = (TextView) rootLayout
                .findViewById(R.id.ecoupon_common_shopname);
        drawoutHolder.typeImage = (ImageView) rootLayout
                .findViewById(R.id.ecoupon_common_type);
        drawoutHolder.priceText = (TextView) rootLayout
                .findViewById(R.id.ecoupon_common_price);
        drawoutHolder.pickTypeText = (TextView) rootLayout
                .findViewById(R.id.ecoupon_common_pick_type);
        drawoutHolder.limitText = (TextView) rootLayout
                .findViewById(R.id.ecoupon_common_limit);
        drawoutHolder.leftCountText = (TextView) rootLayout
                .findViewById(R.id.ecoupon_common_ecoupon_left);
        drawoutHolder.rootView = rootLayout
                .findViewById(R.id.ecoupon_common_root);
        ((DrawoutHolder) drawoutHolder).takeTimeText = (TextView) rootLayout
                .findViewById(R.id.ecoupon_take_time);
        ((DrawoutHolder) drawoutHolder).useTimeText = (TextView) rootLayout
                .findViewById(R.id.ecoupon_use_time);
        drawoutHolder.rootView
                .setBackgroundResource(R.drawable.bg_ecoupon_normal_detail);
    }

    @Override
    protected final void inflateCode() {
        View rootLayout = inflater.inflate(
                R.layout.ecoupon_common_banner_code_detail, this, true);
        codeHolder = new ECouponDetailBannerView.CodeHolder();
        codeHolder.shopNameText = (TextView) rootLayout
                .findViewById(R.id.ecoupon_common_shopname);
        codeHolder.typeImage = (ImageView) rootLayout
                .findViewById(R.id.ecoupon_common_type);
        codeHolder.priceText = (TextView) rootLayout
                .findViewById(R.id.ecoupon_common_price);
        codeHolder.pickTypeText = (TextView) rootLayout
                .findViewById(R.id.ecoupon_common_pick_type);
        codeHolder.limitText = (TextView) rootLayout
                .findViewById(R.id.ecoupon_common_limit);
        codeHolder.leftCountText = (TextView) rootLayout
                .findViewById(R.id.ecoupon_common_ecoupon_left);
        codeHolder.rootView = rootLayout
                .findViewById(R.id.ecoupon_common_root);
        codeHolder.useTimeText = (TextView) rootLayout
                .findViewById(R.id.ecoupon_use_time);
        codeHolder.rootView
                .setBackgroundResource(R.drawable.bg_ecoupon_normal_detail);
    }

    /**
     * Parses the four date strings in detail and formats each as month/day and 24-hour time with
     * no year, in the default locale and time zone.
     */
    public final void setDates() {

        Date startDate = new Date(DateUtils2.parseDateTime(detail.StartDateTime));
        String take_start = new SimpleDateFormat("MM/dd HH:mm").format(startDate);

        Date endDate = new Date(DateUtils2.parseDateTime(detail.EndDateTime));
        String take_end = new SimpleDateFormat("MM/dd HH:mm").format(endDate);

        Date useStartDate = new Date(DateUtils2.parseDateTime(detail.UsingStartDateTime));
        String use_start = new SimpleDateFormat("MM/dd HH:mm").format(useStartDate);

        Date useEndDate = new Date(DateUtils2.parseDateTime(detail.UsingEndDateTime));
        String use_end = new SimpleDateFormat("MM/dd HH:mm").format(useEndDate);

        // Drawout and gift fill both periods, and gift also changes the bottom strip background;
        // code fills only the use period; any other TypeDef writes nothing.
        boolean draw = detail.TypeDef.toLowerCase().equals("drawout");

        if (draw) {
            ((DrawoutHolder) drawoutHolder).takeTimeText.setText(String.format(
                    getContext().getString(R.string.ecoupon_get_dateformat),
                    take_start, take_end));
            ((DrawoutHolder) drawoutHolder).useTimeText.setText(String.format(
                    getContext().getString(R.string.ecoupon_use_dateformat),
                    use_start, use_end));
        } else {
            boolean gift = detail.TypeDef.toLowerCase().equals("gift");
            if (gift) {

                ((GiftHolder) giftHolder).bannerBottom.setBackgroundResource(R.drawable.bg_ecoupon_share_detail_btn);

                ((GiftHolder) giftHolder).takeTimeText.setText(String.format(
                        getContext().getString(R.string.ecoupon_get_dateformat),
                        take_start, take_end));
                ((GiftHolder) giftHolder).useTimeText.setText(String.format(
                        getContext().getString(R.string.ecoupon_use_dateformat),
                        use_start, use_end));
            }  else {
                boolean code = detail.TypeDef.toLowerCase().equals("code");
                if (code) {

                    codeHolder.useTimeText.setText(String.format(
                            getContext().getString(R.string.ecoupon_use_dateformat),
                            use_start, use_end));
                }
            }
        }
    }

    /**
     * For code coupons the limit line becomes the coupon-number label and the count line shows the
     * member's code, replacing what setData wrote there.
     */
    @Override
    protected final void updateMemberStatus(
            ECouponMemberECouponStatusList memberStatus) {
        boolean code = detail.TypeDef.toLowerCase().equals("code");
        if (code) {
            codeHolder.limitText.setText(getContext().getString(R.string.ecoupon_coupon_number));
            codeHolder.leftCountText.setText(memberStatus.CouponCode);
        }
        // Without a normal coupon the pick label is hidden and nothing below runs.
        if (!memberStatus.HasNormalCoupon) {
            setPickVisible(false);
            return;
        } else {
            boolean gift = detail.TypeDef.toLowerCase().equals("gift");
            if (gift) {
                // Type 3 shares the gift layout but shows the mixed label text instead.
                if (type == 3) {
                    giftHolder.pickTypeText.setText(R.string.ecoupon_promotion_already_mix);
                }
                giftHolder.pickTypeText.setVisibility(View.VISIBLE);
            } else {
                boolean draw = detail.TypeDef.toLowerCase().equals("drawout");
                if (draw) {
                    drawoutHolder.pickTypeText.setVisibility(View.VISIBLE);
                } else {
                    boolean isCode = detail.TypeDef.toLowerCase().equals("code");
                    if (isCode) {
                        // For code coupons the label stays invisible even when the member has a
                        // coupon.
                        codeHolder.pickTypeText.setVisibility(View.INVISIBLE);
                    }
                }

            }
        }
    }

    @Override
    public final void setPickVisible(boolean b) {
        boolean draw = detail.TypeDef.toLowerCase().equals("drawout");
        if (draw) {
            drawoutHolder.pickTypeText.setVisibility(View.INVISIBLE);
        } else {
            boolean gift = detail.TypeDef.toLowerCase().equals("gift");
            if (gift) {
                giftHolder.pickTypeText.setVisibility(View.INVISIBLE);
            } else {
                codeHolder.pickTypeText.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Adds the take and use time lines and the bottom strip whose background setDates changes.
     */
    final class GiftHolder extends ShareBannerHolder {
        TextView takeTimeText;
        TextView useTimeText;
        View bannerBottom;

    }

    /**
     * Adds the take and use time lines filled by setDates.
     */
    final class DrawoutHolder extends BannerViewHolder {
        TextView takeTimeText;
        TextView useTimeText;
    }
    /**
     * Adds only the use time line, since code coupons show no take period.
     */
    final class CodeHolder extends BannerViewHolder {
        TextView useTimeText;
    }
}
