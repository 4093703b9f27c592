package app.shop;

import android.view.View;
import android.widget.CheckBox;

import com.torlanix.TorlaNixApp;

/**
 * Favourite star of a page's sale pages (a CheckBox tagged with its salePageId): 800 to add, 803 to remove.
 */
public final class InfoRequestListener extends SalePageActionHandler
{

    public InfoRequestListener(FavoriteSalePageFragment fragment)
    {
        this.requestSender = fragment;
        this.requestHelper = new FavoriteStore(TorlaNixApp.getInstance());
    }

    @Override
    public final boolean isToggled(View view)
    {
        // the click has already flipped the box: it was a favourite if it is unchecked now
        return !((CheckBox) view).isChecked();
    }

    @Override
    public final Integer getItemId(View view)
    {
        return (Integer) view.getTag();
    }
}
