/*
 * Adapts the e-coupons of the first ECouponCouponInfo in a member list into one row each, for
 * choosing a coupon to use. Each row gets a banner style chosen by coupon type, a dollar-prefixed
 * discount price, and either a countdown to expiry or the start time. Its detail button carries
 * the coupon to ECouponDetailClickListener. Items wrapped as AnimationECouponCouponDetail play an
 * insert animation, after which ECouponAnimationListener swaps in a plain copy. The row whose Id
 * equals the selected id shows its check mark.
 */
package app.shop;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.data.model.ECouponCouponDetail;
import com.torlanix.data.model.ECouponCouponInfo;
import com.torlanix.data.model.ECouponMemberList;
import com.torlanix.ecoupon.ECouponMyECouponExpandAdapter;
import com.torlanix.shop.s000813.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class ECouponUseAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    /**
     * Coupon groups from the member list. Every accessor here reads index 0 only.
     */
    ArrayList couponInfos;
    ECouponHelper helper;
    /**
     * After getView draws the row matching selectedId, view holds that row's check-mark view. It
     * is left unchanged when no row matches.
     */
    ECouponUseFragment.ViewHolder checkState;
    Fragment fragment;
    /**
     * Coupon Id to mark as chosen. getView compares it with each item's Id.
     */
    private long selectedId;

    public ECouponUseAdapter(ECouponUseFragment ownerFragment, ECouponMemberList memberList, long selectedCouponId)
    {
        this.fragment = ownerFragment;
        this.selectedId = selectedCouponId;
        this.inflater = LayoutInflater.from(ownerFragment.getActivity());
        this.couponInfos = memberList.ECouponList;
        this.helper = new ECouponHelper();
        this.checkState = new ECouponUseFragment.ViewHolder();
    }

    public final int getCount()
    {
        // Counts only the coupons of the first group, giving one row per coupon there.
        return ((ECouponCouponInfo)this.couponInfos.get(0)).ECouponList.size();
    }

    public final Object getItem(int position)
    {
        return ((ECouponCouponInfo)this.couponInfos.get(0)).ECouponList.get(position);
    }

    public final long getItemId(int position)
    {
        // The row id is simply the position.
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // A new row is inflated on every call, so the tag read below is normally null and a fresh
        // ECouponItemHolder is built each time.
        convertView = this.inflater.inflate(R.layout.ecoupon_useecoupon_list_layout, parent, false);
        ECouponItemHolder taggedHolder = (ECouponItemHolder)convertView.getTag();
        ECouponItemHolder holder = taggedHolder;
        if (taggedHolder == null)
        {
            holder = new ECouponItemHolder();
            holder.animation = AnimationUtils.loadAnimation(this.fragment.getActivity(), R.anim.insert_animation);
            holder.banner = convertView.findViewById(R.id.ecoupon_coupon_banner);
            holder.titleText = ((TextView)holder.banner.findViewById(R.id.ecoupon_child_title));
            holder.priceText = ((TextView)holder.banner.findViewById(R.id.ecoupon_child_price));
            holder.expireDateText = ((TextView)convertView.findViewById(R.id.ecoupon_expiredate));
            holder.detailButton = ((ImageView)convertView.findViewById(R.id.ecoupon_img_toDetail));
            convertView.setTag(holder);
        }
        ECouponCouponDetail detail = ((ECouponCouponInfo)this.couponInfos.get(0)).ECouponList.get(position);
        // Both type fields are lower-cased before the checks. Gift with mix gets the merged card
        // in white, code or drawout gets the general card in the coupon font color, and any other
        // gift gets the share card in white. All other types keep the layout defaults.
        if ((detail.ECouponTypeDef.toLowerCase().equals("gift")) && (detail.TypeDef.toLowerCase().equals("mix")))
        {
            holder.banner.setBackgroundResource(R.drawable.bg_common_ecoupon_cardmerge);
            holder.titleText.setTextColor(this.inflater.getContext().getResources().getColor(R.color.white));
            holder.priceText.setTextColor(this.inflater.getContext().getResources().getColor(R.color.white));
        }
        else if ((detail.ECouponTypeDef.toLowerCase().equals("code")) || (detail.ECouponTypeDef.toLowerCase().equals("drawout")))
        {
            holder.banner.setBackgroundResource(R.drawable.bg_common_ecoupon_cardgeneral);
            holder.titleText.setTextColor(this.inflater.getContext().getResources().getColor(R.color.font_color_ecoupon));
            holder.priceText.setTextColor(this.inflater.getContext().getResources().getColor(R.color.font_color_ecoupon));
        }
        else if (detail.ECouponTypeDef.toLowerCase().equals("gift"))
        {
            holder.banner.setBackgroundResource(R.drawable.bg_common_ecoupon_cardshare);
            holder.titleText.setTextColor(this.inflater.getContext().getResources().getColor(R.color.white));
            holder.priceText.setTextColor(this.inflater.getContext().getResources().getColor(R.color.white));
        }
        holder.titleText.setText(this.inflater.getContext().getString(R.string.ecoupon_shoppingcart_coupon));
        // The price text is set at size 30 and then prefixed with the dollar-sign string. A
        // DiscountPrice of 50 shows the sign followed by a larger 50.
        AbsoluteSizeSpanText priceSpan = new AbsoluteSizeSpanText(new StringTextSource(String.valueOf(((ECouponCouponInfo)this.couponInfos.get(0)).ECouponList.get(position).DiscountPrice)), 30);
        holder.priceText.setText(new PrefixedCharSequence(this.inflater.getContext().getString(R.string.ecoupon_dollarsign), priceSpan).getText());
        // DateUtils2 parses both times to epoch milliseconds. The countdown runs from now to the
        // end time.
        Long startTime = DateUtils2.parseToMillis(((ECouponCouponInfo)this.couponInfos.get(0)).ECouponList.get(position).UsingStartDateTime);
        Long endTime = DateUtils2.parseToMillis(((ECouponCouponInfo)this.couponInfos.get(0)).ECouponList.get(position).UsingEndDateTime);
        CountdownCalculator countdown = new CountdownCalculator(Long.valueOf(System.currentTimeMillis()), endTime);
        // Before the start time, the row shows when the coupon becomes usable instead of a
        // countdown.
        if (System.currentTimeMillis() >= startTime.longValue())
        {
            // Already usable: show the remaining time in days, or in hours when less than a day is left
            if (endTime.longValue() > countdown.start)
            {
                // 86400000 ms is one day. With 30 hours left, this shows 1 day. With 5 hours left,
                // the day count is 0, so the hour branch divides by 3600000 and shows 5. Both
                // divisions round down. When the end is not after now, neither text is set.
                if (Long.valueOf((countdown.end.longValue() - countdown.start.longValue()) / 86400000L).longValue() >= 1L) {
                    holder.expireDateText.setText(String.format(this.fragment.getString(R.string.ecoupon_discount_arriveDay), new Object[] { Long.valueOf((countdown.end.longValue() - countdown.start.longValue()) / 86400000L) }));
                } else {
                    holder.expireDateText.setText(String.format(this.fragment.getString(R.string.ecoupon_discount_arriveHour), new Object[] { Long.valueOf((countdown.end.longValue() - countdown.start.longValue()) / 3600000L) }));
                }
            }
        }
        else
        {
            TextView expireText = holder.expireDateText;
            String format = this.fragment.getString(R.string.ecoupon_discount_start_format);
            Object[] formatArgs = new Object[1];
            Date startDate = new Date(startTime.longValue());
            // The start is formatted as year/month/day hour:minute in the device's default locale
            // and time zone.
            formatArgs[0] = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(startDate);
            expireText.setText(String.format(format, formatArgs));
        }
        // The detail goes on the button so ECouponDetailClickListener can read it back from the
        // clicked view.
        holder.detailButton.setTag(((ECouponCouponInfo)this.couponInfos.get(0)).ECouponList.get(position));
        holder.detailButton.setOnClickListener(new ECouponDetailClickListener(this));
        if ((((ECouponCouponInfo)this.couponInfos.get(0)).ECouponList.get(position) instanceof ECouponMyECouponExpandAdapter.AnimationECouponCouponDetail))
        {
            // Only items still wrapped as AnimationECouponCouponDetail animate. The listener
            // unwraps them after the animation ends.
            convertView.startAnimation(holder.animation);
            ECouponAnimationListener animationListener = new ECouponAnimationListener(0, position);
            holder.animation.setAnimationListener(animationListener);
        }
        // The check mark is only ever made visible here, never hidden, because each row is freshly
        // inflated.
        if (this.selectedId == ((ECouponCouponInfo)this.couponInfos.get(0)).ECouponList.get(position).Id)
        {
            convertView.findViewById(R.id.ecoupon_checkbtn).setVisibility(View.VISIBLE);
            this.checkState.view = convertView.findViewById(R.id.ecoupon_checkbtn);
        }
        return convertView;
    }

    /**
     * Waits for a row's insert animation to end and then rewrites that row's item. It stores only
     * the position and reads group 0 through groupIndex.
     */
    final class ECouponAnimationListener
        implements Animation.AnimationListener
    {
        private ECouponUseAdapter adapter = ECouponUseAdapter.this;
        private int groupIndex = 0;
        private int position;

        ECouponAnimationListener(int group, int position)
        {
            this.position = position;
        }

        public final void onAnimationEnd(Animation animation)
        {
            // Replace the animated item with a plain copy so the animation runs only once
            Object item = ((ECouponCouponInfo)this.adapter.couponInfos.get(this.groupIndex)).ECouponList.get(this.position);
            // If the item at the position is already plain, nothing changes.
            if (!(item instanceof ECouponMyECouponExpandAdapter.AnimationECouponCouponDetail))
            {
                return;
            }
            ECouponMyECouponExpandAdapter.AnimationECouponCouponDetail animatedDetail = (ECouponMyECouponExpandAdapter.AnimationECouponCouponDetail)item;
            // The copy constructor builds a plain ECouponCouponDetail from the animated item.
            ECouponCouponDetail plainDetail = new ECouponCouponDetail(animatedDetail);
            ((ECouponCouponInfo)this.adapter.couponInfos.get(this.groupIndex)).ECouponList.remove(this.position);
            ((ECouponCouponInfo)this.adapter.couponInfos.get(this.groupIndex)).ECouponList.add(this.position, plainDetail);
            // The refresh rebinds the rows. The replaced item is no longer an
            // AnimationECouponCouponDetail, so getView does not restart its animation.
            this.adapter.notifyDataSetChanged();
        }

        public final void onAnimationRepeat(Animation animation)
        {
        }

        public final void onAnimationStart(Animation animation)
        {
        }
    }
}
