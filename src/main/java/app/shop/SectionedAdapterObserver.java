/*
 * Keeps a SimpleSectionedListAdapter in step with its base adapter. When the base data changes,
 * the sectioned adapter is marked valid only if the base adapter has items, and then notified. On
 * invalidation it is marked invalid and then notified.
 */
package app.shop;

import android.database.DataSetObserver;

import com.torlanix.sidebar.SimpleSectionedListAdapter;

public final class SectionedAdapterObserver extends DataSetObserver
{

    private SimpleSectionedListAdapter adapter;

    public SectionedAdapterObserver(final SimpleSectionedListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onChanged() {
        SimpleSectionedListAdapter.setValid(adapter, !SimpleSectionedListAdapter.getBaseAdapter(adapter).isEmpty());
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onInvalidated() {
        SimpleSectionedListAdapter.setValid(adapter, false);
        adapter.notifyDataSetInvalidated();
    }

}
