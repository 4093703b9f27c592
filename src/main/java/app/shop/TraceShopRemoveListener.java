/*
 * Dialog button listener that removes the shop at the holder's position: it sends a removal
 * request with that shop's ShopId, deletes the shop from the adapter list and refreshes the list.
 */
package app.shop;

import android.content.DialogInterface;

import com.torlanix.data.model.TraceShop;

final class TraceShopRemoveListener implements DialogInterface.OnClickListener
{
    private RemoveShopClickListener holder;
    TraceShopRemoveListener(RemoveShopClickListener holder)
    {
        this.holder = holder;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // The position is checked against the current list size because the list may have shrunk
        // since the dialog opened; an index at or past the end does nothing.
        if (this.holder.position < this.holder.shopAdapter.shops.size())
        {
            TraceShopListFragment.requestRemoveTraceShop(this.holder.shopAdapter.fragment,
                ((TraceShop) this.holder.shopAdapter.shops.get(this.holder.position)).ShopId);
            this.holder.shopAdapter.shops.remove(this.holder.position);
            this.holder.shopAdapter.notifyDataSetChanged();
        }
    }
}
