/*
 * Handler for the negative button of the remove-shop confirmation dialog. Its onClick does
 * nothing, so pressing cancel only closes the dialog.
 */
package app.shop;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    private RemoveShopClickListener removeClickListener;

    CancelClickListener(RemoveShopClickListener later) {
        removeClickListener = later;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
