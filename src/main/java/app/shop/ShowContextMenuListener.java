/*
 * Click listener that opens the context menu of the clicked view; the coupon detail fragment sets
 * it on its share action view.
 */
package app.shop;

import android.view.View;

final class ShowContextMenuListener implements View.OnClickListener
{
    private CouponDetailBaseFragment fragment;

    ShowContextMenuListener(CouponDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        v.showContextMenu();
    }

}
