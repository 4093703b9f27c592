/*
 * Base banner view for an e-coupon that picks one of three layouts from a type, fills shop name,
 * price, remaining count and deadline from an ECouponDetail, and hands the member's status for
 * that coupon to subclass hooks. setup must run before setData, because it stores the inflater and
 * type and has the subclass create the holder that setData writes into. setData chooses the holder
 * by the detail's TypeDef, not by the setup type, so the two must match or the chosen holder is
 * null. Clicks post a login or more event, or open the how-to-play page.
 */
package app.shop;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.Session;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.ECouponDetail;
import com.torlanix.data.model.ECouponMemberECouponStatusList;
import com.torlanix.event.ECouponListStatusEvent;
import com.torlanix.shop.s000813.R;

import java.util.HashMap;

public abstract class ECouponBaseBanner extends RelativeLayout implements
        View.OnClickListener {

    protected LayoutInflater inflater;
    protected int type;
    /**
     * Set by setData; formatLeftCount, setLeftCount and the subclass hooks read its TypeDef and
     * dates.
     */
    protected ECouponDetail detail;
    /**
     * Only the holder matching the setup type is created by the subclass; the other two stay null.
     */
    ShareBannerHolder giftHolder;
    BannerViewHolder drawoutHolder;
    ECouponDetailBannerView.CodeHolder codeHolder;
    /**
     * Shared cutoff: prices at or above it get the smaller font, and counts at or above it show as
     * the threshold followed by a plus sign.
     */
    private static int threshold = 1000;
    protected ECouponHelper nodeHelper;

    public ECouponBaseBanner(Context context) {
        super(context);
    }

    public ECouponBaseBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ECouponBaseBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setup(Context context, int type) {
        this.type = type;
        this.inflater = LayoutInflater.from(context);
        // 0 and 3 use the gift layout, 1 the drawout layout, anything else the code layout
        if (type == 0 || type == 3) {
            inflateGift();
        } else if (type == 1) {
            inflateDrawout();
        } else {
            inflateCode();
        }
        // Created after inflation; null until setup has run.
        nodeHelper = new ECouponHelper();
    }

    /**
     * Fills the holder that matches TypeDef ("drawout", "gift", anything else counts as code),
     * then shows pick state from the member status stored under key.
     */
    public void setData(ECouponDetail detail,
            HashMap<String, ECouponMemberECouponStatusList> couponStatus,
            String key) {
        // Stored first because setLeftCount and the hooks called below read it.
        this.detail = detail;
        // TypeDef must be non-null; lower-casing makes the type match ignore case.
        boolean draw = detail.TypeDef.toLowerCase().equals("drawout");
        if (draw) {
            drawoutHolder.shopNameText.setText(detail.ShopName);
            drawoutHolder.priceText.setText(formatPrice(detail.DiscountPrice));
            setLeftCount(detail.CouponTotalCount, drawoutHolder);
            drawoutHolder.limitText.setText(detail.TakeEndTimeWarningText);
            drawoutHolder.pickTypeText.setText(getContext().getString(R.string.ecoupon_promotion_already_take));
        } else {
            boolean gift = detail.TypeDef.toLowerCase().equals("gift");
            if (gift) {
                giftHolder.shopNameText.setText(detail.ShopName);
                giftHolder.priceText.setText(formatPrice(detail.DiscountPrice));
                setLeftCount(detail.CouponTotalCount, giftHolder);
                giftHolder.limitText.setText(detail.TakeEndTimeWarningText);
                giftHolder.pickTypeText.setText(getContext().getString(R.string.ecoupon_promotion_already_take));
            }  else {
                codeHolder.shopNameText.setText(detail.ShopName);
                codeHolder.priceText.setText(formatPrice(detail.DiscountPrice));
                setLeftCount(detail.CouponTotalCount, codeHolder);
                codeHolder.limitText.setText(detail.TakeEndTimeWarningText);
                codeHolder.pickTypeText.setText(getContext().getString(R.string.ecoupon_promotion_already_take));
            }
        }
        // A null map and a missing key both mean no status for this member, so
        // setPickVisible(true) is called instead of updateMemberStatus.
        if (couponStatus == null || !couponStatus.containsKey(key)) {
            setPickVisible(true);
        } else {
            ECouponMemberECouponStatusList memberStatus = couponStatus
                    .get(key);
            updateMemberStatus(memberStatus);
        }
    }

    /**
     * Builds bold price text behind the currency-sign resource; e.g. 999 gets size 60 and 1000
     * gets size 45, so prices of the threshold or more use a smaller font.
     */
    private static CharSequence formatPrice(int price) {
        final Resources res = TorlaNixApp.getAppResources();
        AbsoluteSizeSpanText priceText;
        if (price >= threshold) {
            priceText = new AbsoluteSizeSpanText(new StringTextSource(
                    String.valueOf(price)), 45);
        } else {
            priceText = new AbsoluteSizeSpanText(new StringTextSource(
                    String.valueOf(price)), 60);
        }
        BoldSpannableDecorator bold = new BoldSpannableDecorator(priceText);
        PrefixedCharSequence prefixText = new PrefixedCharSequence(
                res.getString(R.string.ecoupon_dollarsign), bold);
        return prefixText.getText();

    }

    /**
     * Chooses the count text: e.g. 5 is formatted by formatLeftCount, 0 shows the out-of string,
     * and 1000 or a negative count show "1000+" through ecoupon_coupon_left.
     */
    private void setLeftCount(int leftCount, BannerViewHolder holder) {

        if (leftCount < threshold && leftCount > 0) {
            holder.leftCountText.setText(formatLeftCount(leftCount));
        } else if (leftCount == 0) {
            holder.leftCountText.setText(getContext().getString(
                    R.string.ecoupon_coupon_out_of));
        } else {
            holder.leftCountText
                    .setText(String.format(
                            getContext().getString(
                                    R.string.ecoupon_coupon_left),
                            (threshold + "+")));
        }

        // Once EndDateTime has passed the count line is hidden whatever text was set; this method
        // never makes it visible again.
        if (System.currentTimeMillis() > DateUtils2.parseDateTime(detail.EndDateTime)) {
            holder.leftCountText.setVisibility(View.GONE);
        }
    }

    /**
     * Drawout coupons format the count into ecoupon_coupon_left as plain text; other types color
     * the count and combine it with the left-side and right-side strings.
     */
    private CharSequence formatLeftCount(int count) {
        boolean draw = detail.TypeDef.toLowerCase().equals("drawout");
        CharSequence result;
        if (draw) {
            final String leftString = getContext().getString(
                    R.string.ecoupon_coupon_left);
            result =  String.format(leftString, count);
        } else {
            ColorSpanBuilder countSpan = new ColorSpanBuilder(
                    new StringTextSource(String.valueOf(count)),
                    this.getResources().getColor(
                            R.color.font_ecoupon_shareprice_script));
            PrefixedCharSequence leftPrefix = new PrefixedCharSequence(
                    getContext().getString(
                            R.string.ecoupon_coupon_left_leftside),
                    countSpan);
            TextWrapper wrapper = new TextSpanBuilder(
                    getContext().getString(
                            R.string.ecoupon_coupon_left_rightside), leftPrefix);
            result = wrapper.getText();
        }
        return result;
    }

    /**
     * Writes through giftHolder, so it needs the gift layout, and memberStatus.CouponGiftSummary
     * must be non-null. It shows the share-stats and total-price blocks and fills the send,
     * feedback and receive counts.
     */
    protected final void setShareStats(
            ECouponMemberECouponStatusList memberStatus) {

        giftHolder.shareStatsLayout.setVisibility(View.VISIBLE);
        giftHolder.totalPriceLayout.setVisibility(View.VISIBLE);

        giftHolder.sendCountText.setText(formatShareStat(String.valueOf(memberStatus.CouponGiftSummary.SendCount),
                getContext().getString(R.string.ecoupon_common_base_share_friend)));
        giftHolder.pickCountText.setText(formatShareStat(String.valueOf(memberStatus.CouponGiftSummary.FeedbackCount),
                getContext().getString(R.string.ecoupon_common_base_pick_friend)));
        giftHolder.receiveCountText.setText(formatShareStat(String.valueOf(memberStatus.CouponGiftSummary.ReceiveCount),
                getContext().getString(R.string.ecoupon_common_base_friend_gift)));

        // The currency sign at size 12 and the total at size 18 are joined, bolded together, then
        // combined with the total-price label.
        AbsoluteSizeSpanText prefixText = new AbsoluteSizeSpanText(
                new StringTextSource(getContext().getString(R.string.dollar_sign)), 12);
        AbsoluteSizeSpanText priceText = new AbsoluteSizeSpanText(
                new StringTextSource(String.valueOf(memberStatus.CouponGiftSummary.TotalDiscountPrice)), 18);
        ConcatTextView concat = new ConcatTextView(prefixText, priceText);

        BoldSpannableDecorator boldPrice = new BoldSpannableDecorator(concat);
        TextWrapper priceTW = new TextSpanBuilder(
                getContext().getString(R.string.ecoupon_common_base_total_price), boldPrice);

        giftHolder.totalPriceText.setText(priceTW.getText());
    }

    /**
     * Sizes the number (prefix) at 18 and combines it with its label (postfix).
     */
    private static CharSequence formatShareStat(String prefix, String postfix) {
        AbsoluteSizeSpanText span = new AbsoluteSizeSpanText(new
                StringTextSource(prefix), 18);
        TextWrapper wrapper = new TextSpanBuilder(postfix, span);
        return wrapper.getText();
    }


    /**
     * Only two ids are handled; clicks on any other view do nothing.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.ecoupon_common_container) {
            // No active Facebook session or an empty access token posts Login; otherwise More is
            // posted.
            if (Session.getActiveSession() == null || Session.getActiveSession().getAccessToken().equals("")) {
                UiUtils.checkCallerStack("login status");
                ECouponListStatusEvent event = new ECouponListStatusEvent(ECouponListStatusEvent.Status.Login);
                EventBus.getDefault().post(event);
            } else {
                UiUtils.checkCallerStack("more status");
                ECouponListStatusEvent event = new ECouponListStatusEvent(ECouponListStatusEvent.Status.More);
                EventBus.getDefault().post(event);
            }
        }else if (v.getId() == R.id.ecoupon_how_to_play) {
            UiUtils.checkCallerStack("how to play click");
            // The context is cast to FragmentActivity, so this view must be hosted in one or the
            // cast fails.
            FragmentActivity activity = (FragmentActivity)getContext();
            FragmentNavigator fn = new FragmentNavigator((FragmentActivity)getContext());
            fn.fragment = BrowserFragment.newInstance(AppUrls.ecouponHowToPlayUrl, false);
            // Pushing onto the back stack lets Back return to the banner's screen.
            fn.addToBackStack = true;
            UiUtils.executeTransaction(activity, fn);
        }
    }

    /**
     * Each inflate hook must inflate its layout and assign the matching holder field, because
     * setData writes to that holder.
     */
    protected abstract void inflateCode();

    protected abstract void inflateDrawout();

    /**
     * Called by setData with the entry found under the key.
     */
    protected abstract void updateMemberStatus(ECouponMemberECouponStatusList memberStatus);

    /**
     * Called by setData with true when there is no status entry.
     */
    public abstract void setPickVisible(boolean b);

    protected abstract void inflateGift();

    /**
     * View references common to all three layouts, bound by the subclass inflate hooks.
     */
    abstract class BannerViewHolder {
        View rootView;
        View extraView;
        TextView shopNameText;
        ImageView typeImage;
        TextView priceText;
        TextView leftCountText;
        TextView limitText;
        TextView pickTypeText;
    }

    /**
     * Gift-only views: the how-to-play link plus the share counts and total-price block filled by
     * setShareStats.
     */
    abstract class ShareBannerHolder extends BannerViewHolder {
        TextView howToPlayText;
        ImageView typeBImage;
        View shareStatsLayout;
        TextView sendCountText;
        TextView pickCountText;
        TextView receiveCountText;
        View totalPriceLayout;
        TextView totalPriceText;

    }

}
