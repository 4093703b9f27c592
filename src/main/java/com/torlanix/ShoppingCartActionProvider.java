/*
 * Shows a shopping-cart button with a count badge in the action bar. onCreateActionView inflates
 * the layout, attaches a CartClickListener to the button, keeps the badge TextView and fills it
 * through updateBadge. updateBadge reads the count from the CartCountReader made in the
 * constructor and can be called again later to refresh the badge.
 */
package com.torlanix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.actionbarsherlock.view.ActionProvider;
import com.torlanix.shop.s000813.R;

import app.shop.CartClickListener;
import app.shop.CartCountHelper;

public class ShoppingCartActionProvider extends ActionProvider {

    private final Context context;

    private CartCountHelper.CartCountReader cart;
    private TextView badgeText;

    /**
     * Static accessor that gives code holding only the provider access to the context it was built
     * with.
     */
    public static Context getContext(ShoppingCartActionProvider provider) {
        return provider.context;
    }

    public ShoppingCartActionProvider(Context context) {
        super(context);
        this.context = context;
        this.cart = new CartCountHelper.CartCountReader(context);
    }

    @Override
    public View onCreateActionView() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.action_view_cart, null);

        final ImageButton button = (ImageButton) view.findViewById(R.id.button);
        button.setOnClickListener(new CartClickListener(this));
        badgeText = (TextView)view.findViewById(R.id.bubble_text);
        updateBadge();

        return view;
    }

    /**
     * Does nothing until onCreateActionView has stored badgeText; for example a count of 3 shows
     * the badge with "3", while 0 or a negative count hides it with GONE.
     */
    public final void updateBadge() {
        final int itemCount = cart.getCount();

        if (badgeText != null) {
            if (itemCount > 0) {
                badgeText.setVisibility(View.VISIBLE);
                // The int is turned into a string first, because setText(int) would treat the
                // number as a resource id.
                badgeText.setText("" + itemCount);
            }
            else {
                badgeText.setVisibility(View.GONE);
            }
        }
    }
}
