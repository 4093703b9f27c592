/*
 * Forwards favorite button clicks to the host fragment's requestHelper, or logs a message through
 * UiUtils.checkCallerStack when that helper is null.
 */
package app.shop;

import android.view.View;

public final class FavoriteClickListener implements View.OnClickListener {

    private InfomoduleDetailFragment host;
    
    FavoriteClickListener(InfomoduleDetailFragment host) {
        this.host = host;
    }
    
    @Override
    public final void onClick(View v) {
        
        FavoriteSalePageFragment salePageHost = this.host;
        if (null != salePageHost.requestHelper) {
            salePageHost.requestHelper.handleClick(v);
        } else {
            UiUtils.checkCallerStack("Should Implement FavoriteBehavior");
        }
    }

}
