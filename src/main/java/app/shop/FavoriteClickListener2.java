package app.shop;

import android.view.View;

final class FavoriteClickListener2 implements View.OnClickListener {
    private ProductInfoFragment host;

    FavoriteClickListener2(final ProductInfoFragment older) {
        this.host = older;
    }

    @Override
    public final void onClick(final View v) {
        FavoriteBehavior favoriteBehavior = this.host;
        if (favoriteBehavior.getFavoriteSalePageHelper() != null) {
            favoriteBehavior.getFavoriteSalePageHelper().onFavoriteClick(v);
        } else {
            AppUtils.checkCallerStack("Should Implement FavoriteBehavior");
        }
    }
}
