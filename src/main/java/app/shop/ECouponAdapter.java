/*
 * Lists the coupons of the first group in an ECouponMemberList, drawing each with an
 * ECouponItemView. A row holding an AnimationECouponCouponDetail plays the insert animation. When
 * the animation ends, the listener swaps that placeholder for a plain ECouponCouponDetail built
 * from it and refreshes the list, so a row plays the animation only while it still holds the
 * placeholder.
 */
package app.shop;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;

import com.torlanix.data.model.ECouponCouponDetail;
import com.torlanix.data.model.ECouponMemberList;
import com.torlanix.ecoupon.ECouponMyECouponExpandAdapter;
import com.torlanix.shop.s000813.R;

public final class ECouponAdapter extends BaseAdapter {

    /**
     * Shared, mutable data; every read goes to ECouponList.get(0), so the list must hold at least
     * one group.
     */
    ECouponMemberList couponList;
    private Fragment fragment;

    public ECouponAdapter(Fragment fragment, ECouponMemberList eCouponList) {
        this.couponList = eCouponList;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return couponList.ECouponList.get(0).ECouponList.size();
    }

    @Override
    public Object getItem(int position) {
        return couponList.ECouponList.get(0).ECouponList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ECouponMyECouponExpandAdapter.AnimationHolder holder;

        if (convertView == null) {
            // The animation is loaded once per new row view and kept in its tag holder, so later
            // rows that reuse the view reuse the same Animation object.
            holder = new ECouponMyECouponExpandAdapter.AnimationHolder();
            holder.animation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.insert_animation);
            convertView = new ECouponItemView(fragment.getActivity(), parent);
            convertView.setTag(holder);
        } else {
            holder = (ECouponMyECouponExpandAdapter.AnimationHolder) convertView.getTag();
        }

        ECouponItemView eCouponView = (ECouponItemView) convertView;
        eCouponView.setData(couponList.ECouponList.get(0).ECouponList.get(position), parent);

        // trigger animation when this item is inserted.
        if (couponList.ECouponList.get(0).ECouponList.get(position) instanceof ECouponMyECouponExpandAdapter.AnimationECouponCouponDetail) {
            convertView.startAnimation(holder.animation);
            // The group is 0 here, matching getView; setting the listener replaces any earlier one
            // on the shared animation.
            ItemAnimationListener listener = new ItemAnimationListener(0, position);
            holder.animation.setAnimationListener(listener);
        }

        return convertView;
    }

    final class ItemAnimationListener implements Animation.AnimationListener {
        private int index;
        /**
         * Never reassigned, so the listener always edits group 0; the constructor's first argument
         * is not stored.
         */
        private int position = 0;
        private ECouponAdapter outer = ECouponAdapter.this;

        ItemAnimationListener(int internalposition, int index) {
            this.index = index;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // when animation ends, replace the Object with real data.
            Object item = outer.couponList.ECouponList.get(position).ECouponList.get(index);
            // The row may already have been replaced, for example by an earlier listener on the
            // same item, so anything that is not a placeholder is left alone.
            if (!(item instanceof ECouponMyECouponExpandAdapter.AnimationECouponCouponDetail)) {
                return;
            }
            ECouponMyECouponExpandAdapter.AnimationECouponCouponDetail data = (ECouponMyECouponExpandAdapter.AnimationECouponCouponDetail) item;
            ECouponCouponDetail detail = new ECouponCouponDetail(data);
            // Removing and then adding at the same index keeps the row in place, e.g. index 3
            // stays 3; notifyDataSetChanged then redraws it as plain data with no animation.
            outer.couponList.ECouponList.get(position).ECouponList.remove(index);
            outer.couponList.ECouponList.get(position).ECouponList.add(index, detail);
            outer.notifyDataSetChanged();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }
}
