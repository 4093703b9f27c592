package app.shop;

import android.widget.AbsListView;

final class ScrollEnableListener
  implements AbsListView.OnScrollListener
{
  private ECouponPromotionListFragment2 fragment;

  ScrollEnableListener(ECouponPromotionListFragment2 paramECouponPromotionListFragment2)
  {
    this.fragment = paramECouponPromotionListFragment2;
  }

  public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
  }

  public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
    // only allow pull-to-refresh while the list is scrolled to its top
    int i = ((this.fragment.listView != null) && (this.fragment.listView.getChildCount() != 0)) ? this.fragment.listView.getChildAt(0).getTop() : 0;
    this.fragment.refreshLayout.setEnabled(i >= 0);
  }
}
