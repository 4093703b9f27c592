/*
 * Shows a paged list of sale pages, filled from a search word, a shop or mall category, or, in
 * history mode, from browsed ids kept in shared preferences. Arguments read in onCreate select the
 * mode. onResume either adopts state handed over by the target fragment or loads the first page.
 * loadPage sends a request and advances the offset at once, and onRequestFinished routes each
 * result by request type into the adapter. A sort change and pull-to-refresh both clear the data
 * and counters and reload from zero, while history mode turns off refresh and load-more.
 */
package app.shop;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.LayoutTemplateData;
import com.torlanix.data.model.LayoutTemplateDataShort;
import com.torlanix.data.model.SalePageList;
import com.torlanix.data.model.SalePageShort;
import com.torlanix.event.SalePageToggleEvent;
import com.torlanix.shop.s000813.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SalePageListFragment3 extends FavoriteSalePageListFragment implements SalePageRequests.OnLoadMoreListener, SalePageListMainFragment.SortableFragment, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Page size sent with every list request; loadPage also adds it to offset after each request.
     */
    private static final int LIST_LIMIT = 40;
    ParentCallback parentHost;
    SalePageListAdapter2 adapter;
    float scrollRatio = 0f;
    private int categoryId;
    private ShopType categoryType = ShopType.Shop;
    private ImageView headerImage;
    private SwipeRefreshLayout swipeRefreshLayout;
    private int shopId;
    /**
     * Start index for the next page. It is advanced when a request is sent, not when results
     * arrive, so it can run ahead of the loaded data.
     */
    private int offset;
    /**
     * Total item count reported by the server; onLoadMore clamps offset to it.
     */
    private int totalCount;
    private SortType sortType = SortType.c;
    private View emptyView;
    private ProgressBar progressBar;
    private String searchWord;
    /**
     * One instance is shared by the refresh layout and the list view.
     */
    private SwipeTouchListener touchListener = new SwipeTouchListener(this);
    private boolean historyMode;
    private SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getActivity().getSharedPreferences("com.torlanix.shared.preference", 4);
        Bundle args = getArguments();
        searchWord = args.getString("com.torlanix.extra.searchWord");
        shopId = args.getInt("com.torlanix.extra.shopId", 813);
        categoryId = args.getInt("com.torlanix.extra.categoryId");
        // Replaces the Shop default. A category list needs this argument, because the switches on
        // categoryType run whenever searchWord is null.
        categoryType = (ShopType) args.getSerializable("com.torlanix.extra.categoryType");
        historyMode = args.getBoolean("com.torlanix.extra.historyMode");
        // The parent fragment must implement ParentCallback, or this cast throws
        // ClassCastException.
        parentHost = (ParentCallback) getParentFragment();
        // Assigned here so onClick can delegate favorite buttons to it.
        requestHelper = new FavoriteBehavior(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.salepage_list_normal, container, false);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.ptr_layout);
        swipeRefreshLayout.setOnTouchListener(touchListener);

        if (historyMode) {
            swipeRefreshLayout.setEnabled(false);
        } else {
            swipeRefreshLayout.setColorScheme(
                    R.color.bar_navi_refresh,
                    R.color.bar_navi_refresh,
                    R.color.bar_navi_refresh,
                    R.color.bar_navi_refresh
            );
            swipeRefreshLayout.setOnRefreshListener(this);
        }

        /** get progress bar */
        progressBar = (ProgressBar) rootView.findViewById(R.id.salepage_list_normal_progressbar);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new SalePageListAdapter2(getActivity(), this);
        // The header is inflated against the list for its layout params but not attached, then
        // added as a non-selectable header. Its image is made visible only when a type 201 result
        // brings a picture.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.salepage_list_header, getListView(), false);
        headerImage = (ImageView) headerView.findViewById(R.id.pic);
        getListView().addHeaderView(headerView, null, false);

        emptyView = getView().findViewById(R.id.empty_view);
        // History mode sets the empty view up front and adds no loading footer or load-more
        // listener. Other modes set the empty view only when a page comes back empty.
        if (historyMode) {
            emptyView.setBackgroundResource(R.drawable.bg_emptysign_recently_browsed);
            getListView().setEmptyView(emptyView);
            getListView().setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));
        } else {
            View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_loading, null);
            getListView().addFooterView(footerView, null, false);
            // The image loader pauses on scroll but not on fling, and scroll events are also
            // forwarded to a SalePageScrollListener built with this fragment as its load-more
            // listener.
            getListView().setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false, new SalePageScrollListener(this, this)));
        }

        getListView().setOnItemClickListener(this);
        getListView().setOnTouchListener(touchListener);
        setListAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (historyMode) {
            List<Integer> ids;
            // The stored ids are comma-separated and blank entries are skipped, then the list is
            // reversed. For example, "3,7,,12" becomes [3,7,12] and then [12,7,3].
            String cookie = preferences.getString("com.torlanix.browse.record", null);
            if (cookie != null) {
                String[] idsIntArray = cookie.split(",");
                ids = new ArrayList<Integer>();
                for (int i = 0; i < idsIntArray.length; i++) {
                    if (!"".equals(idsIntArray[i].trim()))
                        ids.add(Integer.parseInt(idsIntArray[i]));
                }
                Collections.reverse(ids);
            } else ids = null;

            // A request is fired only when at least one id exists. The method returns either way,
            // so history mode never reaches the category and paging steps below.
            if (ids != null && ids.size() > 0) {
                Request request = new Request(302);
                request.setMemoryCacheEnabled(true);
                // The cast holds because ids was built as an ArrayList above.
                request.put("com.torlanix.extra.ids", UiUtils.listToPlainString((ArrayList<Integer>) ids));
                fireRequest(request);
                progressBar.setVisibility(View.VISIBLE);
            }
            return;
        }
        //get header img only for cate tag
        if (searchWord == null && categoryId > 0) {
            switch (categoryType) {
                case Shop:
                    Request request = UrlRouter.buildAdRequest("SpCatAd_ShopCategory_" + categoryId, (LayoutTemplateDataShort) null);
                    fireRequest(request);
                    break;
                case Mall:
                    Request requestMall = UrlRouter.buildAdRequest("MallCatAd_Category_" + categoryId, (LayoutTemplateDataShort) null);
                    fireRequest(requestMall);
                    break;
            }
        }

        // A target fragment, when set, hands over its saved page index, count, sort order and
        // items, so the list resumes without refetching.
        SalePageListMainFragment.SortableFragment data = (SalePageListMainFragment.SortableFragment) getTargetFragment();
        if (data != null) {
            SalePageListMainFragment.SalePageData2 state = data.getSalePageData();
            offset = state.pageIndex;
            totalCount = state.pageCount;
            sortType = state.orderBy;
            adapter.setData(markFavorites(state.salePages));
            // 設定過後鏈結取消, 變成一般ListView. (反正recycle時target已經消失)
            setTargetFragment(null, 0);
        }
        adapter.refreshFavorites();
        // The first page is fetched only when the adapter holds at most two items and no offset
        // was restored.
        if (adapter.getCount() <= 2 && offset <= 0) {
            this.loadPage(0, LIST_LIMIT);
        }
    }

    @Override
    public void onPause() {
        // Resumes image loading in case a scroll paused it, so other screens do not inherit a
        // paused loader.
        ImageLoader.getInstance().resume();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Drops view references so the destroyed view hierarchy is not kept alive by this
        // fragment.
        headerImage = null;
        swipeRefreshLayout = null;
        emptyView = null;
        setListAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter = null;
    }

    /**
     * The offset parameter shadows the field and is what gets requested. For example, loadPage(0,
     * ...) requests from 0 and leaves the field at 40 for the next onLoadMore.
     */
    private void loadPage(int offset, int maxCount) {
        if (searchWord != null) {
            Request request = UrlRouter.buildSearchRequest(searchWord, sortType, shopId, offset, LIST_LIMIT);
            fireRequest(request);
        } else {
            switch (categoryType) {
                case Shop:
                    Request request = UrlRouter.buildCategoryRequest(categoryId, sortType, offset, LIST_LIMIT);
                    fireRequest(request);
                    break;
                case Mall:
                    Request requestMall = UrlRouter.buildSalePageListRequest(categoryId, sortType, offset, LIST_LIMIT);
                    fireRequest(requestMall);
                    break;
            }
        }
        progressBar.setVisibility(View.VISIBLE);
        this.offset += LIST_LIMIT;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Only this fragment's pending requests are handled. super runs first so the favorite
        // behavior can consume its own request types before the switch below.
        if (pendingRequests.contains(request)) {
            getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
            pendingRequests.remove(request);
            super.onRequestFinished(request, resultData);// 讓FavoriteBehavior吃一次FavRequest
            switch (request.getRequestType()) {
                // A type 201 ad result shows the first template's picture in the header, with
                // "http:" prepended to the converted URL.
                case 201:
                    final ArrayList<LayoutTemplateData> layoutTemplateInfo = resultData.getParcelableArrayList("com.torlanix.extra.layoutTemplateData");
                    if (layoutTemplateInfo != null && layoutTemplateInfo.size() > 0) {
                        String imageUrlPrefix = "http:";
                        headerImage.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(imageUrlPrefix + UiUtils.toOfficialUrl(layoutTemplateInfo.get(0).PicturePath_2.FullUrl), headerImage);
                    }
                    break;
                // History results replace the adapter data whole and are not passed through
                // markFavorites.
                case 302:
                    progressBar.setVisibility(View.GONE);
                    List<SalePageShort> s = resultData.getParcelableArrayList("com.torlanix.extra.salePageListByIds");
                    adapter.setData(s);
                    break;
                // Any other type is treated as a search or category page. It stops the refresh
                // spinner, updates totalCount, posts the promotion list, and appends the page
                // marked with favorites.
                default:
                    swipeRefreshLayout.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                    SalePageList salePageList = resultData.getParcelable("com.torlanix.extra.salePageList");
                    if (salePageList == null) return;
                    totalCount = salePageList.count;

                    //set the togglesalepages
                    EventBus.getDefault().post(new SalePageToggleEvent(salePageList.promotionDetailList));

                    if (salePageList.data != null && salePageList.data.size() > 0) {
                        adapter.addData(markFavorites(salePageList.data));
                    } else {
                        getListView().setEmptyView(emptyView);
                        // When a page is empty, the toast says "no more" if items are already
                        // shown and "no data" if not, with separate texts for search and category.
                        CharSequence noMoreText = null;
                        if (searchWord != null) {
                            noMoreText = (adapter.getCount() > 0) ? getText(R.string.search_no_more_data) : getText(R.string.search_no_data);
                        } else {
                            noMoreText = (adapter.getCount() > 0) ? getText(R.string.no_more_products) : getText(R.string.list_no_data);
                        }
                        if (!noMoreText.equals(null)) {
                            UiUtils.showToast(getActivity(), noMoreText);
                        }
                    }
            }

        }
    }

    @Override
    public final void onLoadMore() {
        // Keeps the request start within the total. With totalCount 95, an offset of 120 becomes
        // 95, while 80 is left unchanged.
        if (offset > totalCount) offset = totalCount;
        loadPage(offset, LIST_LIMIT);
    }

    @Override
    public final SalePageListMainFragment.SalePageData2 getSalePageData() {
        // Trims offset to what is actually loaded before handing state over. If 40 items are shown
        // but offset is already 80 from an unfinished load, offset becomes 40 so the next screen
        // re-requests that page.
        int count = adapter.getData().size();
        if (count <= 0) {
            offset = 0;
        } else if (count < offset) {
            // 明明還沒完成Async LoadMore時, 按下Back離開, 就會cache到超過的Offset(移除受限了0 -> [var-1])
            offset = count;
        }
        return new SalePageListMainFragment.SalePageData2(offset, totalCount, sortType, adapter.getData());
    }

    @Override
    public final void setOrderBy(SortType sortType) {
        // In-flight list requests of types 302, 401, 300 and 301 are cancelled so their results
        // cannot mix with the newly sorted pages.
        if (!pendingRequests.isEmpty()) {
            for (int i = 0; i < pendingRequests.size(); i++) {
                Request r = pendingRequests.get(i);
                int type = r.getRequestType();
                if (type == 302 || type == 401 ||
                        type == 300 || type == 301) {
                    cancelRequest(r);
                }
            }
        }
        this.sortType = sortType;
        offset = 0;
        totalCount = 0;
        adapter.clearData();
        // Reloads from zero with the new sort, which leaves offset at 40.
        loadPage(0, LIST_LIMIT);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition on the parent already accounts for the header view, so position needs
        // no adjustment here.
        SalePageShort salePageShort = (SalePageShort) parent.getItemAtPosition(position);
        UrlRouter.openSalePage(getActivity(), salePageShort.SalePageId, categoryId, categoryType);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onClick(View v) {
        // Favorite buttons in list rows route their clicks here. Without a FavoriteBehavior, the
        // click only triggers a caller-stack check.
        if (requestHelper != null) {
            requestHelper.handleClick(v);
        } else {
            UiUtils.checkCallerStack("Should Implement FavoriteBehavior");
        }
    }

    @Override
    public void onRefresh() {
        // The empty view is detached so the list does not show the empty sign while the reload
        // clears the data.
        getListView().setEmptyView(null);
        offset = 0;
        totalCount = 0;
        adapter.clearData();
        loadPage(0, LIST_LIMIT);
    }
}
