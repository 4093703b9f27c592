/*
 * Shows a grid of sale pages in two modes: history mode loads recently browsed pages by stored
 * ids, and otherwise pages come from search, shop-category or mall-category requests fetched 40 at
 * a time. Requests go out through fireRequest, and results return in onRequestFinished, which
 * fills the adapter's salePages list. offset and totalCount track paging and are shared by
 * onLoadMore, getSalePageData, setOrderBy and onRefresh. Touch events go to a ScrollTouchListener
 * that reads touchStartY and parentCallback.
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

public class SalePageListFragment extends FavoriteSalePageFragment
	implements SalePageRequests.OnLoadMoreListener,
		SalePageListMainFragment.SortableFragment,
		AdapterView.OnItemClickListener,
		AbsListView.OnScrollListener,
		View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener {
	
	private int				categoryId;
	private ShopType		categoryType		= ShopType.Shop;
	
	private int				shopId;
	
	private boolean	historyMode;
	
	private int			totalCount;
	/**
	 * Start index for the next page request; loadPage advances it by 40 right after firing, before
	 * the results arrive.
	 */
	private int			offset;
	
	private SortType	sortType	= SortType.c;
	private String		searchWord;
	
	SalePageGridAdapter	adapter;
	private GridView			gridView;
	private ProgressBar			progressBar;
	
	private View					emptyView;
	private SharedPreferences		preferences;
	ParentCallback					parentCallback;
	private SwipeRefreshLayout		refreshLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = getActivity().getSharedPreferences("com.torlanix.shared.preference",
				Context.MODE_MULTI_PROCESS);
		searchWord = getArguments().getString("com.torlanix.extra.searchWord");
		// Arguments must be set; shopId falls back to 813 when absent, and categoryType is cast
		// from a serializable extra.
		shopId = getArguments().getInt("com.torlanix.extra.shopId", 813);
		categoryId = getArguments().getInt("com.torlanix.extra.categoryId");
		categoryType = (ShopType) getArguments().getSerializable("com.torlanix.extra.categoryType");
		historyMode = getArguments().getBoolean("com.torlanix.extra.historyMode");
		// The parent fragment must implement ParentCallback or this cast throws;
		// ScrollTouchListener calls it on every finger lift.
		parentCallback = (ParentCallback)this.getParentFragment();
		this.requestHelper = new FavoriteBehavior(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View ret = inflater.inflate(R.layout.salepage_list_small, container, false);
		refreshLayout = (SwipeRefreshLayout) ret.findViewById(R.id.ptr_layout);
		refreshLayout.setOnTouchListener(this.touchListener);
		// In history mode pull-to-refresh is turned off and no refresh listener is set.
		if (this.historyMode) {
			refreshLayout.setEnabled(false);
		} else {
			refreshLayout.setColorScheme(R.color.bar_navi_refresh, R.color.bar_navi_refresh, R.color.bar_navi_refresh, R.color.bar_navi_refresh);
			refreshLayout.setOnRefreshListener(this);
		}
		gridView = (GridView) ret.findViewById(R.id.salepage_list_small_gv);
		progressBar = (ProgressBar) ret.findViewById(R.id.salepage_list_small_progressbar);
		return ret;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		adapter = new SalePageGridAdapter(getActivity(), this);
		gridView.setAdapter(adapter);
		
		((StickyGridHeadersGridView)gridView).setAreHeadersSticky(false);
		
		gridView.setOnItemClickListener(this);
		
		emptyView = getView().findViewById(R.id.empty_view);
		
		// In history mode the grid gets the empty view right away; otherwise it is set only when a
		// page request returns no data.
		if (this.historyMode) {
			emptyView.setBackgroundResource(R.drawable.bg_emptysign_recently_browsed);
			
			gridView.setEmptyView(emptyView);
			
			gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));
			
		} else {
			// Image loading pauses while flinging; outside history mode the scroll listener also
			// wraps a SalePageRequests built with this fragment, whose OnLoadMoreListener
			// interface this fragment implements.
			gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false,
					new SalePageRequests(this, this)));
		}
		gridView.setOnTouchListener(this.touchListener);
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (this.historyMode) {
			
			final String recently = preferences.getString("com.torlanix.browse.record",
					null);
			ArrayList<Integer> ids = null;
			if (recently != null) {
				// The stored record is a comma-separated id list; blank entries are skipped and
				// the order is reversed, so "5,9,12" gives ids [12, 9, 5].
				final String[] strIds = recently.split(",");
				ids = new ArrayList<Integer>();
				for (int i = 0; i < strIds.length; i++) {
					if (!"".equals(strIds[i].trim())) {
						ids.add(Integer.parseInt(strIds[i]));
					}
				}
				Collections.reverse(ids);
			}
			
			// An absent or empty record sends no request, so the list stays as it was.
			if (ids != null && ids.size() > 0) {
				Request r = new Request(302);
				r.setMemoryCacheEnabled(true);
				r.put("com.torlanix.extra.ids", UiUtils.listToPlainString(ids));
				fireRequest(r);
				this.progressBar.setVisibility(View.VISIBLE);
			}
		} else {
			
			// Only a category listing without a search word asks for a category ad; for example,
			// shop category 7 uses the ad key "SpCatAd_ShopCategory_7".
			if (searchWord==null && categoryId > 0) {
				Request r;
				switch (categoryType) {
				case Shop:
					r = UrlRouter.buildAdRequest(
							"SpCatAd_ShopCategory_" + categoryId
							,(LayoutTemplateDataShort) null);
					fireRequest(r);
					break;
				case Mall:
					r = UrlRouter.buildAdRequest(
							"MallCatAd_Category_" + categoryId
							,(LayoutTemplateDataShort) null);
					fireRequest(r);
					break;
				
				default:
					break;
				}
			}
			
			// A target fragment hands over its loaded pages, paging position and sort order;
			// clearing the target afterwards stops later resumes from copying them again.
			final SalePageListMainFragment.SortableFragment fragment = (SalePageListMainFragment.SortableFragment) getTargetFragment();
			if (fragment != null) {
				SalePageListMainFragment.SalePageData2 data = fragment.getSalePageData();
				offset = data.pageIndex;
				totalCount = data.pageCount;
				sortType = (SortType)data.orderBy;
				
				ArrayList<SalePageShort> pages	= markFavorites(data.salePages);
				adapter.salePages.clear();
				adapter.salePages.addAll(pages);
				adapter.notifyDataSetChanged();
				setTargetFragment(null, 0);
			}
			
			// Runs on each resume so that favorite marks follow the current FavoriteStore
			// contents.
			adapter.refreshFavorites();
			
			// The first page is requested only when nothing was handed over or loaded yet.
			if (adapter.isEmpty() && offset <= 0) {
				loadPage(0, 40);
			}
		}
	}
	
	@Override
	public void onPause() {
		// Resumes the shared ImageLoader so a pause from the scroll listener does not outlast this
		// screen.
		ImageLoader.getInstance().resume();
		super.onPause();
	}
	
	@Override
	public void onDestroyView() {
		gridView = null;
		refreshLayout = null;
		emptyView = null;
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		adapter = null;
	}
	
	private void loadPage(int offset, int pageSize) {
		// The offset argument goes into the request; every branch asks for 40 items.
		if(searchWord!=null){
			fireRequest(
				UrlRouter.buildSearchRequest(
						searchWord
						,sortType
						,shopId
						,offset
						,40
						)
				);
		} else {
			switch (categoryType) {
				case Shop:
					fireRequest(
						UrlRouter.buildCategoryRequest(categoryId, this.sortType, offset, 40)
						);
					break;
				case Mall:
					fireRequest(
							UrlRouter.buildSalePageListRequest(categoryId, this.sortType, offset, 40)
							);
					break;
				
				default:
					break;
			}
		}
		// Reached even when no request was fired for a categoryType other than Shop or Mall;
		// offset still advances, for example from 0 to 40.
		this.progressBar.setVisibility(View.VISIBLE);
		this.offset += 40;
	}
	
	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
		// Only requests still tracked in requestList are handled, and each one is removed before
		// its result is processed.
		if (requestList.contains(request)) {
			
			getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
			
			requestList.remove(request);
			
			super.onRequestFinished(request, resultData);
			
			int requestType = request.getRequestType();
			switch (requestType) {
				case 302: {
					progressBar.setVisibility(View.GONE);
					ArrayList<SalePageShort> pages = resultData.getParcelableArrayList("com.torlanix.extra.salePageListByIds");
					adapter.salePages.clear();
					adapter.salePages.addAll(pages);
					adapter.notifyDataSetChanged();
					break;
				}
				// The first layout template's picture becomes the grid header image.
				case 201:
					ArrayList<LayoutTemplateData>	datas
						= resultData.getParcelableArrayList(
								"com.torlanix.extra.layoutTemplateData");
					if(datas!=null && datas.size()>0){
						adapter.headerImageUrl = UiUtils.toOfficialUrl(datas.get(0).PicturePath_2.FullUrl);
						adapter.notifyDataSetChanged();
					}
				break;
				default: {
					refreshLayout.setRefreshing(false);
					progressBar.setVisibility(View.GONE);
					final SalePageList pageList = resultData.getParcelable("com.torlanix.extra.salePageList");
					if (pageList != null) {
						this.totalCount = pageList.count;
						EventBus.getDefault().post(new SalePageToggleEvent(pageList.promotionDetailList));
						// A non-empty page is appended after favorites are marked. An empty one
						// shows the empty view and a toast whose text depends on whether items
						// were already loaded, for example no_more_products rather than
						// list_no_data for a category list that has items.
						if (pageList.data != null && pageList.data.size() > 0) {
							ArrayList<SalePageShort> pages = markFavorites(pageList.data);
							adapter.salePages.addAll(pages);
							adapter.notifyDataSetChanged();
						}
						else {
							gridView.setEmptyView(emptyView);
							CharSequence emptyViewText = null;
							if (searchWord != null) {
								emptyViewText = adapter.getCount() > 0? getText(R.string.search_no_more_data)
										: getText(R.string.search_no_data);
							} else {
								emptyViewText = adapter.getCount() > 0? getText(R.string.no_more_products)
										: this.getText(R.string.list_no_data);
							}
							if (!emptyViewText.equals(null)) {
								UiUtils.showToast(getActivity(),	emptyViewText);
							}
						}
					}
					break;
				}
			}
		}
	}
	
	// LoadMoreListener
	
	@Override
	public final void onLoadMore() {
		// Clamps offset so a request never starts past the total; for example, offset 120 with
		// totalCount 95 loads from 95.
		if(offset>this.totalCount){
			offset = this.totalCount;
		}
		loadPage(offset, 40);
	}
	
	// SortableFragment
	
	@Override
	public final SalePageListMainFragment.SalePageData2 getSalePageData() {
		int l;
		// Offset is pulled back to the loaded item count, so a page still in flight is not
		// counted; for example, 40 items with offset 80 hand over offset 40.
		if((l = adapter.salePages.size())<=0){
			this.offset = 0;
		} else {
			if(l<this.offset){
				this.offset = l;
			}
		}
		return new SalePageListMainFragment.SalePageData2(this.offset, totalCount, this.sortType, adapter.salePages);
	}
	
	// SortableFragment
	
	@Override
	public final void setOrderBy(SortType vmode) {
		// Pending requests of types 302, 401, 300 and 301 are unregistered before the list is
		// reset and reloaded in the new order.
		if (!requestList.isEmpty()) {
			for (int i = 0; i < requestList.size(); i++) {
				Request r = requestList.get(i);
				switch (r.getRequestType()) {
					case 302:
					case 401:
					case 300:
					case 301:
						unregisterRequest(r);
						break;
					default:
						break;
				}
			}
		}
		
		// 進行重新排序的判斷與確認
		this.sortType = vmode;
		
		offset = 0;
		totalCount = 0;
		adapter.salePages.clear();
		adapter.notifyDataSetChanged();
		loadPage(offset, 40);
	}
	
	// OnItemClickListener
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		
		// Opens the tapped page, passing this list's category id and type along.
		final SalePageShort salePage = adapter.salePages.get(position);
		UrlRouter.openSalePage(getActivity(), salePage.SalePageId, categoryId, categoryType);
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
	
	@Override
	public void onClick(View view) {
		// Clicks go to the FavoriteBehavior created in onCreate; without one, the caller stack is
		// checked instead.
		if (requestHelper != null) {
			requestHelper.handleClick(view);
		} else {
			UiUtils.checkCallerStack("Should Implement FavoriteBehavior");
		}
	}
	
	/**
	 * Created with the fragment so that onCreateView can attach it to the refresh layout;
	 * touchStartY is the state it shares with this fragment.
	 */
	private ScrollTouchListener	touchListener	= new ScrollTouchListener(this);
	
	float	touchStartY	= 0;
	
	@Override
	public void onRefresh() {
		gridView.setEmptyView(null); // hide "empty" section during refreshing
		
		// A refresh drops all loaded pages and restarts paging from offset 0.
		offset = 0;
		totalCount = 0;
		adapter.salePages.clear();
		adapter.notifyDataSetChanged();
		loadPage(offset, 40);
		
	}
}
