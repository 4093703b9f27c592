/*
 * Click listener bound to one row position of the shopping-cart adapter. A click passes the view,
 * the adapter's cart data and that position to the adapter's static postModifyEvent.
 */
package app.shop;

import android.view.View;

final class PositionClickListener implements View.OnClickListener {
    private int position;
    private ShoppingCartAdapter owner;

    PositionClickListener(ShoppingCartAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ShoppingCartAdapter.postModifyEvent(this.owner, view, owner.cartData, position);
    }
}
