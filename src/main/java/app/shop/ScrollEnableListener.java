/*
 * Keeps a fragment's refresh layout enabled only while its list's first child sits at or below the
 * top edge, checked again on every scroll callback.
 */
package app.shop;

import android.widget.AbsListView;

final class ScrollEnableListener
  implements AbsListView.OnScrollListener
{
  private ECouponPromotionListFragment2 fragment;

  ScrollEnableListener(ECouponPromotionListFragment2 fragment)
  {
    this.fragment = fragment;
  }

  public final void onScrollStateChanged(AbsListView view, int scrollState)
  {
  }

  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // only allow pull-to-refresh while the list is scrolled to its top
    int top = ((this.fragment.listView != null) && (this.fragment.listView.getChildCount() != 0)) ? this.fragment.listView.getChildAt(0).getTop() : 0;
    this.fragment.refreshLayout.setEnabled(top >= 0);
  }
}
