package app.shop;

import android.content.DialogInterface;

final class ExchangeDialogListener implements DialogInterface.OnClickListener {
    private CouponDetailFragment2 owner;

    ExchangeDialogListener(final CouponDetailFragment2 couponDetailFragment21) {
        owner = couponDetailFragment21;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
