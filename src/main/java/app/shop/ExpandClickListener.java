package app.shop;

import android.view.View;

/**
 * Opens the shop app with openShopUsing when it is installed, and otherwise offers to install it.
 */
final class ExpandClickListener implements View.OnClickListener {
    private CouponDetailFragment panel;

    ExpandClickListener(final CouponDetailFragment panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {

        // determine if the shop app is installed
        if (this.panel.isShopAppInstalled()) {
            CouponDetailFragment.openShopUsing(this.panel);
        } else {
            // if not installed, show Download App dialog
            this.panel.showInstallShopAppDialog();
        }
    }
}
