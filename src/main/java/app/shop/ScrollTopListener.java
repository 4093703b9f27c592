/*
 * Scroll listener that enables the owner's refreshLayout only while the list's first attached
 * child starts at or below the list's top edge.
 */
package app.shop;

import android.widget.AbsListView;

final class ScrollTopListener implements AbsListView.OnScrollListener {
	private ECouponPromotionListFragment owner;
	ScrollTopListener(final ECouponPromotionListFragment owner) {
		this.owner = owner;
	}
	@Override
	public final void onScrollStateChanged(final AbsListView view, final int scrollState) {

	}

	@Override
	public final void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
			final int totalItemCount) {
		// An empty or missing list counts as top 0 and enables refresh; a first child at -35
		// disables it.
		int top = -1;
		if (owner.listView != null && owner.listView.getChildCount() != 0) {
			top = owner.listView.getChildAt(0).getTop();
		} else {
			top = 0;
		}
		owner.refreshLayout.setEnabled(top >= 0);

	}
}
