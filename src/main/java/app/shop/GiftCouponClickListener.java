/*
 * Opens the coupon detail screen for a gift by starting ContentFragmentHolder with the name of the
 * fragment to show and its arguments.
 */
package app.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torlanix.ContentFragmentHolder;

/**
 * To gift coupon detail page
 */
final class GiftCouponClickListener implements View.OnClickListener {

    private MemberCardPanel.CouponGiftHolder holder;

    GiftCouponClickListener(MemberCardPanel.CouponGiftHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        int couponId;
        try
        {
            // A gift id that is null or not a number makes couponId 0, so the detail screen is
            // opened with id 0.
            couponId = Integer.valueOf(holder.gift.getGiftId());
        }
        catch (NumberFormatException e)
        {
            new StringBuilder("NumberFormatException ").append(e);
            // not a number: fall back to 0
            couponId = 0;
        }
        Context c = holder.context;
        Intent i = new Intent( c, ContentFragmentHolder.class);
        // The action and target extras tell ContentFragmentHolder which fragment to build; the
        // bundle becomes that fragment's arguments.
        i.setAction("com.torlanix.CONTENT_REDIRECT");
        i.putExtra("com.torlanix.extra.targetName",CouponDetailFragment2.class.getName());
        Bundle bundle = new Bundle();
        bundle.putInt( "com.torlanix.coupon.couponId", couponId);
        bundle.putBoolean("com.torlanix.coupon.issuccess.finish",true);
        i.putExtra("com.torlanix.extra.targetArguments",bundle);
        c.startActivity(i);
    }

}
