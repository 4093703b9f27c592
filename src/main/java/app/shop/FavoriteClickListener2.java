/*
 * Forwards clicks on a favorite control to the host fragment's requestHelper, or reports through
 * UiUtils.checkCallerStack when the fragment has none.
 */
package app.shop;

import android.view.View;

final class FavoriteClickListener2 implements View.OnClickListener {
    private ProductInfoFragment host;

    FavoriteClickListener2(final ProductInfoFragment older) {
        this.host = older;
    }

    @Override
    public final void onClick(final View v) {
        // The host is used through its FavoriteSalePageFragment type.
        FavoriteSalePageFragment favoriteBehavior = this.host;
        if (favoriteBehavior.requestHelper != null) {
            favoriteBehavior.requestHelper.handleClick(v);
        } else {
            UiUtils.checkCallerStack("Should Implement FavoriteBehavior");
        }
    }
}
