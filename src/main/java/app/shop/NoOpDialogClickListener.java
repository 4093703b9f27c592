/*
 * Dialog button listener whose click does nothing beyond any default dismissal by the dialog; it
 * keeps an ECouponGetFragment reference.
 */
package app.shop;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener
{
    private ECouponGetFragment host;

    NoOpDialogClickListener(ECouponGetFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
