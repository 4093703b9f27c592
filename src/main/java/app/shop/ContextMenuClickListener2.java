/*
 * Click listener that opens the context menu registered for the tapped view; the stored fragment
 * is not used in onClick.
 */
package app.shop;

import android.view.View;

final class ContextMenuClickListener2 implements View.OnClickListener {
	private ProductInfoFragment owner;

    ContextMenuClickListener2(ProductInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        v.showContextMenu();
    }
}
