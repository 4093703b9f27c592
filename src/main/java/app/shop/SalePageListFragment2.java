/*
 * Shows a grid of sale pages in one of two modes chosen by the arguments. In history mode it reads
 * a comma-separated id list from shared preferences, fetches those pages by id and shows them
 * without paging or pull-to-refresh. Otherwise it pages through a search or a shop or mall
 * category 40 items at a time; offset advances as each page is requested, totalCount comes from
 * each reply, and setOrderBy or a refresh restarts from zero. onRequestFinished routes replies by
 * request type into the adapter's salePages list, which getSalePageData hands out and onResume can
 * restore from the target fragment.
 */
package app.shop;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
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
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.Collections;

public class SalePageListFragment2 extends FavoriteSalePageFragment implements SalePageRequests.OnLoadMoreListener, SalePageListMainFragment.SortableFragment, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener
{

    private ProgressBar progressBar;
    private SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The same preferences file holds the browse record that onResume reads in history mode.
        this.preferences = this.getActivity().getSharedPreferences("com.torlanix.shared.preference", Context.MODE_MULTI_PROCESS);

        // 從Bundle取出參數
        this.searchWord = getArguments().getString("com.torlanix.extra.searchWord");
        // Without a shop id argument, 813 is used for search requests.
        this.shopId = getArguments().getInt("com.torlanix.extra.shopId", 813);
        this.categoryId = getArguments().getInt("com.torlanix.extra.categoryId");
        this.categoryType = (ShopType) getArguments().getSerializable("com.torlanix.extra.categoryType");
        this.historyMode = getArguments().getBoolean("com.torlanix.extra.historyMode");

        // 取得ParentFragment的Callback方法
        this.parentCallback = (ParentCallback) this.getParentFragment();

        // requestHelper receives the clicks forwarded by onClick.
        this.requestHelper = new FavoriteBehavior(this);
    }

    private GridView gridView;

    private SwipeRefreshLayout swipeRefreshLayout;
    private View emptyView;

    private String searchWord;

    private int shopId;

    private int categoryId;

    private ShopType categoryType = ShopType.Shop;

    /**
     * Sort order sent with every list request; replaced by setOrderBy or by state restored in
     * onResume.
     */
    private SortType sortType = SortType.c;

    ParentCallback parentCallback;

    /**
     * Offset of the next page to request; loadSalePages adds 40 as soon as it fires a request, so
     * it runs one page ahead of the data received.
     */
    private int offset;

    /**
     * Total item count from the last list reply; onLoadMore clamps offset to it.
     */
    private int totalCount;

    private boolean historyMode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.salepage_list_large, container, false);
        this.swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.ptr_layout);
        this.swipeRefreshLayout.setOnTouchListener(this.touchListener);

        // History mode disables pull-to-refresh; only the normal mode registers this fragment as
        // refresh listener.
        if (this.historyMode)
        {
            this.swipeRefreshLayout.setEnabled(false);
        }
        else
        {
            this.swipeRefreshLayout.setColorScheme(R.color.bar_navi_refresh, R.color.bar_navi_refresh, R.color.bar_navi_refresh, R.color.bar_navi_refresh);
            this.swipeRefreshLayout.setOnRefreshListener(this);
        }

        this.gridView = (GridView) view.findViewById(R.id.salepage_list_large_gv);
        this.progressBar = (ProgressBar) view.findViewById(R.id.salepage_list_large_progressbar);
        return view;
    }

    SalePageListAdapter adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        this.adapter = new SalePageListAdapter(this.getActivity(), this);

        // The layout's grid must be a StickyGridHeadersGridView for the cast on the next line to
        // succeed.
        this.gridView.setAdapter(this.adapter);
        ((StickyGridHeadersGridView) this.gridView).setAreHeadersSticky(false);
        this.gridView.setOnItemClickListener(this);
        this.emptyView = this.getView().findViewById(R.id.empty_view);
        // History mode sets the empty view right away and uses a scroll listener with no extra
        // callback; normal mode passes a SalePageRequests built on this fragment, which implements
        // its OnLoadMoreListener, and sets the empty view only when a page comes back empty.
        if (this.historyMode)
        {
            this.emptyView.setBackgroundResource(R.drawable.bg_emptysign_recently_browsed);
            this.gridView.setEmptyView(this.emptyView);
            this.gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));
        }
        else
        {
            this.gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false, new SalePageRequests(this, this)));
        }

        this.gridView.setOnTouchListener(this.touchListener);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (this.historyMode)
        {
            // Ids are stored comma separated; blank entries are skipped and the list is reversed,
            // so "3,7,,9" is requested as 9, 7, 3.
            String browseRecord = this.preferences.getString("com.torlanix.browse.record", null);
            ArrayList<Integer> id = null;

            if (browseRecord != null)
            {
                String[] browseRecordArray = browseRecord.split(",");
                id = new ArrayList<Integer>();

                for (int i = 0; i < browseRecordArray.length; i++)
                {
                    if (!"".equals(browseRecordArray[i].trim()))
                    {
                        id.add(Integer.parseInt(browseRecordArray[i]));
                    }
                }
                Collections.reverse(id);
            }

            // With no record or no ids nothing is requested; history mode returns here and never
            // reaches category ads, state restore or paging.
            if (id != null && id.size() > 0)
            {
                Request request = new Request(302);
                request.setMemoryCacheEnabled(true);
                request.put("com.torlanix.extra.ids", UiUtils.listToPlainString(id));
                this.fireRequest(request);
                this.progressBar.setVisibility(View.VISIBLE);
            }
            return;
        }

        // A category ad is requested only for a category listing, not for a search; the ad key
        // prefix depends on the category type.
        if (this.searchWord == null && this.categoryId > 0)
        {
            switch (this.categoryType)
            {
            case Shop:
                this.fireRequest(UrlRouter.buildAdRequest("SpCatAd_ShopCategory_" + this.categoryId, (LayoutTemplateDataShort) null));
                break;
            case Mall:
                this.fireRequest(UrlRouter.buildAdRequest("MallCatAd_Category_" + this.categoryId, (LayoutTemplateDataShort) null));
                break;
            }

        }

        // restore the state handed over by the target fragment
        SalePageListMainFragment.SortableFragment provider = (SalePageListMainFragment.SortableFragment) this.getTargetFragment();
        // Restore runs once: the target fragment's offset, total, sort and items replace the local
        // ones, then the target is cleared so later resumes keep the local state.
        if (provider != null)
        {
            SalePageListMainFragment.SalePageData2 state = provider.getSalePageData();
            this.offset = state.pageIndex;
            this.totalCount = state.pageCount;
            this.sortType = state.orderBy;
            ArrayList<SalePageShort> salePages = this.markFavorites(state.salePages);
            this.adapter.salePages.clear();
            this.adapter.salePages.addAll(salePages);
            this.adapter.notifyDataSetChanged();
            this.setTargetFragment(null, 0);
        }

        // update favorite
        this.adapter.refreshFavorites();

        // 執行 API 取得資料
        if (this.adapter.isEmpty() && this.offset <= 0)
        {
            // The first page is fetched only when nothing is shown and no page has been requested,
            // so resuming after paging or a restore does not reload.
            this.loadSalePages(0, 40);
        }
    }

    @Override
    public void onPause()
    {
        /** ImageLoader 於退到背景後須執行 Resume 機制 */
        ImageLoader.getInstance().resume();

        // ImageLoader is resumed before leaving, so a pause set by the scroll listener during a
        // fling does not stay in effect while the fragment is in the background.
        super.onPause();
    }

    @Override
    public void onDestroyView()
    {
        // View references are dropped with the view hierarchy; the adapter lives until onDestroy,
        // so its items outlive a view recreation.
        this.gridView = null;
        this.swipeRefreshLayout = null;

        this.emptyView = null;

        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        this.adapter = null;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData)
    {
        // Only requests this fragment still tracks are handled; any other reply is dropped before
        // touching the UI.
        if (this.requestList.contains(request))
        {
            this.requestList.remove(request);
        }
        else
        {
            return;
        }

        // Without an attached activity the reply is ignored, including the base class handling.
        if (this.getSherlockActivity() != null)
        {
            this.getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
            super.onRequestFinished(request, resultData);
        }
        else
        {
            return;
        }

        switch (request.getRequestType())
        {
        // Ad reply: the first entry's second picture path becomes the adapter's image; an empty
        // list changes nothing.
        case 201:
            ArrayList<LayoutTemplateData> adDatas = resultData.getParcelableArrayList("com.torlanix.extra.layoutTemplateData");

            if (adDatas == null || adDatas.size() <= 0)
                break;

            LayoutTemplateData adData = adDatas.get(0);

            this.adapter.imageUrl = UiUtils.toOfficialUrl(adData.PicturePath_2.FullUrl);
            this.adapter.notifyDataSetChanged();
            break;
        // The by-id history reply replaces the whole adapter list instead of appending.
        case 302:
            this.progressBar.setVisibility(View.GONE);
            ArrayList<SalePageShort> data = resultData.getParcelableArrayList("com.torlanix.extra.salePageListByIds");
            this.adapter.salePages.clear();
            this.adapter.salePages.addAll(data);
            this.adapter.notifyDataSetChanged();
            break;
        default:
        {
            // Every other type is a paged list reply: totalCount is updated even for an empty
            // page, and items are appended after favorites are marked.
            this.swipeRefreshLayout.setRefreshing(false);
            this.progressBar.setVisibility(View.GONE);

            SalePageList resultList = resultData.getParcelable("com.torlanix.extra.salePageList");

            if (resultList != null)
            {
                this.totalCount = resultList.count;

                EventBus.getInstance().post(new SalePageToggleEvent(resultList.promotionDetailList));

                if (resultList.data != null && resultList.data.size() > 0)
                {
                    ArrayList<SalePageShort> salePages = this.markFavorites(resultList.data);
                    this.adapter.salePages.addAll(salePages);
                    this.adapter.notifyDataSetChanged();
                }
                else
                {
                    // An empty page turns on the empty view and picks a toast by whether this is a
                    // search and whether items are already shown; for example a search with 40
                    // items loaded gets the search no-more-data text, while a category with no
                    // items gets the list no-data text.
                    this.gridView.setEmptyView(this.emptyView);
                    CharSequence toasString = null;

                    if (this.searchWord != null)
                    {
                        if (this.adapter.getCount() > 0)
                        {
                            toasString = this.getText(R.string.search_no_more_data);
                        }
                        else
                        {
                            toasString = this.getText(R.string.search_no_data);
                        }
                    }
                    else
                    {
                        if (this.adapter.getCount() > 0)
                        {
                            toasString = this.getText(R.string.no_more_products);
                        }
                        else
                        {
                            toasString = this.getText(R.string.list_no_data);
                        }
                    }

                    if (!toasString.equals(null))
                    {
                        UiUtils.showToast(this.getActivity(), toasString);
                    }
                }
            }
            break;
        }
        }
    }

    /**
     * Picks the request by search word first, then by category type, always asking for 40 items
     * from offset. offset is advanced by 40 before any reply arrives, so the first call moves it
     * from 0 to 40.
     */
    private void loadSalePages(int offset, int limit)
    {
        if (this.searchWord != null)
        {
            this.fireRequest(UrlRouter.buildSearchRequest(this.searchWord, this.sortType, this.shopId, offset, 40));
        }
        else
        {
            switch (this.categoryType)
            {
            case Shop:
                this.fireRequest(UrlRouter.buildCategoryRequest(this.categoryId, this.sortType, offset, 40));
                break;
            case Mall:
                this.fireRequest(UrlRouter.buildSalePageListRequest(this.categoryId, this.sortType, offset, 40));
                break;
            }

        }

        this.progressBar.setVisibility(View.VISIBLE);
        this.offset += 40;
    }

    @Override
    public final SalePageListMainFragment.SalePageData2 getSalePageData()
    {
        // offset is clamped to the number of items actually held before handing off: offset 80
        // with 52 items passes 52, and no items passes 0.
        int size = this.adapter.salePages.size();
        if (size <= 0)
        {
            this.offset = 0;
        }
        else if (size < this.offset)
        {
            this.offset = size;
        }

        return new SalePageListMainFragment.SalePageData2(this.offset, this.totalCount, this.sortType, this.adapter.salePages);
    }

    @Override
    public final void setOrderBy(SortType value)
    {
        // Pending requests of types 302, 401, 300 and 301 are unregistered before the sort
        // changes; the ad request 201 is left running.
        if (!this.requestList.isEmpty())
        {
            for (int i = 0; i < this.requestList.size(); i++)
            {
                Request r = this.requestList.get(i);
                int type = r.getRequestType();

                if (type == 302 || type == 401 || type == 300 || type == 301)
                {
                    this.unregisterRequest(r);
                }
            }
        }

        // List, offset and total are reset so the new sort starts again from the first page.
        this.sortType = value;
        this.offset = 0;
        this.totalCount = 0;

        this.adapter.salePages.clear();
        this.adapter.notifyDataSetChanged();

        this.loadSalePages(0, 40);
    }

    @Override
    public final void onLoadMore()
    {
        // offset is clamped to totalCount first: with offset 120 and a total of 95 the request
        // starts at 95 and offset then becomes 135.
        if (this.offset > this.totalCount)
        {
            this.offset = this.totalCount;
        }

        this.loadSalePages(this.offset, 40);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        SalePageShort sp = this.adapter.salePages.get(position);
        // The current category id and type are passed along with the sale page id.
        UrlRouter.openSalePage(this.getActivity(), sp.SalePageId, this.categoryId, this.categoryType);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }

    @Override
    public void onClick(View v)
    {
        // Clicks go to requestHelper, set in onCreate; the else branch only logs a caller stack.
        if (this.requestHelper != null)
        {
            this.requestHelper.handleClick(v);
        }
        else
        {
            UiUtils.checkCallerStack("Should Implement FavoriteBehavior");
        }
    }

    @Override
    public void onRefresh()
    {
        // The empty view is detached while reloading so the empty sign does not show over the
        // cleared grid; the empty-page branch of onRequestFinished sets it again.
        this.gridView.setEmptyView(null);
        this.offset = 0;
        this.totalCount = 0;
        this.adapter.salePages.clear();
        this.adapter.notifyDataSetChanged();
        this.loadSalePages(0, 40);
    }

    float dragOffset = 0;

    /**
     * One touch listener is shared by the refresh layout and the grid.
     */
    private GridTouchListener touchListener = new GridTouchListener(this);
}
