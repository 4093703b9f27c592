/*
 * Bundles a View, a ShoppingCartData item and an int position, all set once in the constructor and
 * read through getters.
 */
package com.torlanix.event;

import android.view.View;

import com.torlanix.data.model.ShoppingCartData;

public class ShoppingCartSalePageOnModifyEvent {

    private ShoppingCartData mData;
    private View mView;
    private int mPosition;

    public View getView() {
        return mView;
    }

    public ShoppingCartData getmData() {
        return mData;
    }

    public int getmPosition() {
        return mPosition;
    }

    /**
     * The position is stored as given, and nothing checks it against any list bounds.
     */
    public ShoppingCartSalePageOnModifyEvent(View view, ShoppingCartData data, int position) {
        this.mView = view;
        this.mData = data;
        this.mPosition = position;
    }
}
