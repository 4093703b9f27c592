package app.shop;

import android.widget.AbsListView;

public final class SalePageScrollListener extends SalePageRequests {

    public SalePageScrollListener(SalePageListFragment3 salePageListFragment31, SalePageListFragment3 salePageListFragment32) {
        super(salePageListFragment31, salePageListFragment32);
        previousTotal = 2;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
            }
        } else {
            if ((totalItemCount > 2) && (firstVisibleItem + visibleItemCount >= totalItemCount)) {
                loadMoreListener.onLoadMore();
                loading = true;
            }
        }
        previousTotal = totalItemCount;
    }
}
