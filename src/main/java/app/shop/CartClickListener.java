/*
 * Click handler for the cart action view. On each click it takes the context of the stored
 * ShoppingCartActionProvider and passes it to UrlRouter.openHomeTarget.
 */
package app.shop;

import android.view.View;

import com.torlanix.ShoppingCartActionProvider;

public final class CartClickListener implements View.OnClickListener {

    public CartClickListener(ShoppingCartActionProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void onClick(View v) {
        UrlRouter.openHomeTarget(ShoppingCartActionProvider.getContext(this.provider));
    }

    private ShoppingCartActionProvider provider;
}
