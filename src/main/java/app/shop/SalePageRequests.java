package app.shop;

import android.widget.AbsListView;

public class SalePageRequests implements AbsListView.OnScrollListener {

    private AbsListView.OnScrollListener wrappedListener;
    protected final OnLoadMoreListener loadMoreListener;
    protected int previousTotal;
    protected boolean loading = true;

    public SalePageRequests(final OnLoadMoreListener loadMoreListener, final AbsListView.OnScrollListener wrappedListener) {
        super();
        this.loadMoreListener = loadMoreListener;
        this.wrappedListener = wrappedListener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.loading) {
            if (totalItemCount > previousTotal) {
                this.loading = false;
            }
        } else {
            if ((totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount)) {
                loadMoreListener.onLoadMore();
                this.loading = true;
            }
        }
        previousTotal = totalItemCount;
    }


    @Override
    public void onScrollStateChanged(final AbsListView view, int scrollState) {
        if (wrappedListener != null) {
            wrappedListener.onScrollStateChanged(view, scrollState);
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
