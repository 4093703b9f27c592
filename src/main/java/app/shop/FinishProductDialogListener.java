/*
 * Dialog button listener that finishes the given ProductTabActivity; the pressed button's index is
 * not checked, so any button closes it.
 */
package app.shop;

import android.content.DialogInterface;

import com.torlanix.product.ProductTabActivity;

public final class FinishProductDialogListener implements DialogInterface.OnClickListener {

    private ProductTabActivity activity;

    public FinishProductDialogListener(ProductTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }

}
