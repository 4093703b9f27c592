/*
 * Dialog button listener that, for any button, calls ProductTabActivity.clearSelection with the
 * activity it was built with.
 */
package app.shop;

import android.content.DialogInterface;

import com.torlanix.product.ProductTabActivity;

public final class ProductDialogClickListener implements DialogInterface.OnClickListener {

    private ProductTabActivity activity;

    public ProductDialogClickListener(ProductTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ProductTabActivity.clearSelection(this.activity);
    }

}
