/*
 * Turns favorite checkbox toggles for one sale page item into requests and hands each one to the
 * listener; this class sends nothing itself.
 */
package app.shop;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.apiparams.SalePageItemValues;

public class SalePageItemRequestHelper implements FavoriteCheckBox.DataInterface
{
    private SmallSalePageGridView.SalePageItem salePageSource;
    private RequestReadyListener requestListener;

    /**
     * Leaves both fields null, so the toggle callbacks need the two-argument constructor.
     */
    public SalePageItemRequestHelper(){ }

    public SalePageItemRequestHelper(SmallSalePageGridView.SalePageItem salePageSource, RequestReadyListener requestListener)
    {
        this.salePageSource = salePageSource;
        this.requestListener = requestListener;
    }

    @Override
    public final void onFavorite()
    {
        // Favoriting builds a type 800 request carrying the item's sale page id as a string and
        // shop id 813.
        SalePageItemValues values = new SalePageItemValues();
        values.salePageId = String.valueOf(salePageSource.getSalePageId());
        values.shopId = "813";
        RequestReadyListener requestListener1 = requestListener;
        Request request1 = new Request(800);
        request1.setMemoryCacheEnabled(true);
        request1.put("com.torlanix.extra.salePageItem", values);
        requestListener1.onRequestReady(request1);
    }

    @Override
    public final void onUnfavorite()
    {
        // Unfavoriting uses the request that UrlRouter builds for the same sale page and shop.
        Request request = UrlRouter.buildShopLocationRequestSalePage(salePageSource.getSalePageId(), 813);
        this.requestListener.onRequestReady(request);
    }
}
