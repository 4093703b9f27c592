/*
 * Toggles the favourite state of a sale page item when its view is clicked. Subclasses supply the
 * item id and the state before the click. handleClick sends the request from
 * UrlRouter.buildShopLocationRequestSalePage when that state was on, and otherwise a memory-cached
 * Request of type 800 carrying the sale page id and shop id. TagBasedActionHandler keeps that
 * state in the view tag.
 */
package app.shop;

import android.view.View;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.apiparams.SalePageItemValues;

public abstract class SalePageActionHandler
{
    public abstract boolean isToggled(View view);

    public abstract Integer getItemId(View view);

    protected FavoriteStore requestHelper;

    protected RequestSender requestSender;

    public final void handleClick(View view)
    {
        // The id is read before isToggled runs, and isToggled must run only once per click because
        // the tag-based version flips the state on each call.
        Integer itemId = this.getItemId(view);
        if (this.isToggled(view))
        {
            this.requestSender.fireRequest(UrlRouter.buildShopLocationRequestSalePage(itemId, 813));
        }
        else
        {
            SalePageItemValues values = new SalePageItemValues();
            values.salePageId = String.valueOf(itemId);
            values.shopId = "813";
            Request request = new Request(800);
            request.setMemoryCacheEnabled(true);
            request.put("com.torlanix.extra.salePageItem", values);
            this.requestSender.fireRequest(request);
        }

    }

    /**
     * Expects every clicked view's tag to be a SmallSalePageGridView.SalePageItem; any other tag
     * makes the cast throw.
     */
    public static final class TagBasedActionHandler extends SalePageActionHandler
    {

        public TagBasedActionHandler(HotSaleRankingFragment fragment)
        {
            this.requestSender = fragment;
            this.requestHelper = new FavoriteStore(TorlaNixApp.getInstance());
        }

        @Override
        public final boolean isToggled(View view)
        {
            SmallSalePageGridView.SalePageItem tag = (SmallSalePageGridView.SalePageItem) view.getTag();

            // Flips the tag and returns the value before the flip; for example, a favourited item
            // becomes not favourited and true is returned, so handleClick takes the first branch.
            boolean oldValue = tag.isFav();
            tag.setFav(!oldValue);
            return oldValue;
        }

        @Override
        public final Integer getItemId(View view)
        {

            return ((SmallSalePageGridView.SalePageItem) view.getTag()).getSalePageId();
        }
    }
}
