/*
 * List fragment that marks sale pages as favorites from ids stored in a FavoriteStore. It updates
 * that store when add (800) or remove (803) requests finish, then shows a toast and posts
 * "onTraceItemAddOrRemoveSuccess" on the EventBus.
 */
package app.shop;

import android.os.Bundle;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.SalePageShort;
import com.torlanix.data.model.apiparams.SalePageItemValues;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;

public abstract class FavoriteSalePageListFragment extends BaseRequestListFragment implements RequestSender {

    public SalePageActionHandler requestHelper;

    /**
     * Created only in onResume, so markFavorites and onRequestFinished need onResume to have run
     * first; each resume replaces it with a fresh instance.
     */
    private FavoriteStore favoriteStore;

    /**
     * Check favorite flag of those SalePageShort which is stored locally.
     */
    public final ArrayList<SalePageShort> markFavorites(ArrayList<SalePageShort> list) {
        // Sets IsFav in place on each item and returns a new list that holds the same objects in
        // the same order.
        ArrayList<SalePageShort> favorites = new ArrayList<SalePageShort>();
        for(SalePageShort salePageShort : list) {
            int salePageId = salePageShort.SalePageId;
            salePageShort.IsFav = favoriteStore.favoritePrefs.contains(String.valueOf(salePageId));
            favorites.add(salePageShort);
        }

        return favorites;
    }

    @Override
    public void onResume() {
        super.onResume();

        favoriteStore = new FavoriteStore(getActivity());
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        switch (request.getRequestType()) {
            case 800:
                SalePageItemValues salePageItemValue = resultData.getParcelable("com.torlanix.extra.traceSalePageItem");
                int favoritedId = Integer.valueOf(salePageItemValue.salePageId);
                // markFavorites checks this key with contains; the stored int value is not read
                // here.
                favoriteStore.favoritePrefs.edit().putInt(String.valueOf(favoritedId), favoritedId).apply();

                UiUtils.showShortToast(getActivity(), getString(R.string.toast_favorite_add_success));
                EventBus.getDefault().post("onTraceItemAddOrRemoveSuccess");
                break;
            case 803:
                // The removal result carries the id as a string; Integer.valueOf throws
                // NumberFormatException when it is missing or not numeric.
                int salePageId = Integer.valueOf(resultData.getString("com.torlanix.extra.traceSalePageId"));
                favoriteStore.favoritePrefs.edit().remove(String.valueOf(salePageId)).apply();

                UiUtils.showShortToast(getActivity(), getString(R.string.toast_favorite_cancel));
                EventBus.getDefault().post("onTraceItemAddOrRemoveSuccess");
                break;
            default:
                break;
        }
    }
}
