/*
 * Handles a dialog button by blanking the stored browse record. It then empties the adapters of
 * whichever of three child list fragments are attached, found by the tags ImageSize.b, ImageSize.s
 * and ImageSize.l.
 */
package app.shop;

import android.content.DialogInterface;

final class ClearBrowseRecordListener
    implements DialogInterface.OnClickListener
{
    private ClearHistoryClickListener owner;

    ClearBrowseRecordListener(ClearHistoryClickListener holder)
    {
        this.owner = holder;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        // Writes an empty string instead of removing the key. Mode 4 is
        // Context.MODE_MULTI_PROCESS, and commit writes synchronously before the lists are
        // cleared.
        this.owner.fragment.getActivity().getSharedPreferences("com.torlanix.shared.preference", 4).edit().putString("com.torlanix.browse.record", "").commit();
        SalePageListMainFragment.SalePageTabHelper tabHelper = this.owner.fragment.tabHelper;
        // The lookups go through the tab helper owner's child fragment manager. A null result
        // means that layout is not currently added, and it is skipped below.
        SalePageListFragment2 bigFragment = (SalePageListFragment2)tabHelper.owner.getChildFragmentManager().findFragmentByTag(ImageSize.b.toString());
        SalePageListFragment smallFragment = (SalePageListFragment)tabHelper.owner.getChildFragmentManager().findFragmentByTag(ImageSize.s.toString());
        SalePageListFragment3 listFragment = (SalePageListFragment3)tabHelper.owner.getChildFragmentManager().findFragmentByTag(ImageSize.l.toString());
        // Empty every list that is currently shown
        if (bigFragment != null)
        {
            SalePageListAdapter bigAdapter = bigFragment.adapter;
            // Clearing the backing list and then calling notifyDataSetChanged makes the shown list
            // redraw empty at once.
            bigAdapter.salePages.clear();
            bigAdapter.notifyDataSetChanged();
        }
        if (smallFragment != null)
        {
            SalePageGridAdapter gridAdapter = smallFragment.adapter;
            gridAdapter.salePages.clear();
            gridAdapter.notifyDataSetChanged();
        }
        if (listFragment != null)
        {
            SalePageListAdapter2 listAdapter = listFragment.adapter;
            listAdapter.items.clear();
            listAdapter.notifyDataSetChanged();
        }
    }
}
