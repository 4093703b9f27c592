/*
 * Dialog click listener that forwards every click, whichever button index arrives, to the
 * fragment's proceedConfirm.
 */
package app.shop;

import android.content.DialogInterface;

final class ConfirmClickListener2 implements DialogInterface.OnClickListener {
    ConfirmClickListener2(ConfirmDialogFragment dlg) {
        _dlg = dlg;
    }

    @Override
    public final void onClick(DialogInterface intf, int i) {
        _dlg.proceedConfirm();
    }

    private ConfirmDialogFragment _dlg;
}
