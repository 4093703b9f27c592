/*
 * Dialog click handler that ignores which button was pressed and makes the CouponDetailFragment's
 * activity act as if Back was pressed.
 */
package app.shop;

import android.content.DialogInterface;

final class BackPressDialogListener2 implements DialogInterface.OnClickListener {
    private CouponDetailFragment fragment;

    BackPressDialogListener2(CouponDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.getActivity().onBackPressed();
    }
}
