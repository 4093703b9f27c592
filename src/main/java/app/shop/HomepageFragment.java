/*
 * Shows a shop's homepage: a swipe-to-refresh layout holding a banner flipper, a weekly ranking
 * grid and layout templates sent by the server. newInstance stores a ShopIntroduction, onCreate
 * reads it and onCreateView builds the banner from it. onResume and onRefresh fire requests, and
 * onRequestCompleted dispatches each result by type: 1101 rebuilds the banner, 5000 fills the
 * ranking grid and 205 inflates and binds templates. Clicks on templates and grid items open the
 * matching screens.
 */
package app.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.LayoutTemplateCodeAndData;
import com.torlanix.data.model.LayoutTemplateData;
import com.torlanix.data.model.SaleRankingWeekly;
import com.torlanix.data.model.ShopIntroduceEntity;
import com.torlanix.data.model.ShopIntroduction;
import com.torlanix.product.ProductTabActivity;
import com.torlanix.shop.s000813.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public final class HomepageFragment extends BaseRequestFragment implements
				View.OnClickListener, RequestReadyListener,
				SmallSalePageGridView.OnGridItemClickListener {

	/**
	 * Created in onCreate and given every handled request result before the dispatch by type.
	 */
	private FavoriteStore dataHelper;

	/**
	 * 取得 HomepageFragment 實體
	 * @return 實體
	 */
	 public static final HomepageFragment newInstance(
			 ShopIntroduction introduction) {
		 Bundle args = new Bundle();
		 args.putParcelable("com.torlanix.extra.shopIntroduction", introduction);
		 HomepageFragment f = new HomepageFragment();
		 f.setArguments(args);
		 return f;
	 }

	/**
	 * 商店介紹資料
	 */
	ShopIntroduceEntity introduceEntity;

	private View rankingView;

	private SmallSalePageGridView saleRankingList;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.dataHelper = new FavoriteStore(this.getActivity());

		// Throws if the fragment was not made through newInstance, because the arguments or the
		// parcel would then be missing.
		ShopIntroduction shopIntroduction = this.getArguments()
				.getParcelable("com.torlanix.extra.shopIntroduction");
		this.introduceEntity = shopIntroduction.ShopIntroduceEntity_2;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.refreshLayout = (SwipeRefreshLayout) inflater.inflate(
				R.layout.swipe_refresh_widget, container, false);
		// With attachToRoot true, inflate returns the root, so v is the refresh layout itself and
		// lookups on it search the whole page.
		View v = inflater.inflate(R.layout.shop_homepage, this.refreshLayout,
				true);

		// 每週排行區
		rankingView = v.findViewById(R.id.mall_shop_homepage_ranking);
		rankingView.findViewById(R.id.mall_homepage_ranking_container)
				.setOnClickListener(new RankingClickListener(this));
		saleRankingList = (SmallSalePageGridView) rankingView
				.findViewById(R.id.mall_homepage_salepage_list_container);
		saleRankingList.setonGridItemClickListener(this);

		this.refreshLayout.setColorScheme(R.color.bar_navi_refresh,
				R.color.bar_navi_refresh, R.color.bar_navi_refresh,
				R.color.bar_navi_refresh);
		this.refreshLayout.setOnRefreshListener(this);

		this.bannerFlipper = (IndicatorViewFlipper) v.findViewById(R.id.shop_homepage_banner_flipper);
		this.bannerHelper = new PromotionTagHelper();
		this.bannerHelper.addShopIntroduceTags(bannerFlipper, introduceEntity, getActivity());
		// The hosting activity must contain the shop_main_pager ViewPager, which is linked to the
		// flipper as its parent pager.
		this.bannerFlipper.setParentViewPager(((ViewPager) this.getSherlockActivity().findViewById(R.id.shop_main_pager)));

		return v;
	}

	private IndicatorViewFlipper bannerFlipper;
	private PromotionTagHelper bannerHelper;

	@Override
	public final void onResume() {
		super.onResume();

		// Each resume refetches the templates for shop 813 and the weekly ranking. Unlike in
		// onRefresh, these requests are not added to requests, and the introduction is not
		// refetched.
		Request shopHomeLayoutRequest = new Request(205);
		shopHomeLayoutRequest.setMemoryCacheEnabled(true);
		shopHomeLayoutRequest.put("com.torlanix.extra.shopId",
				java.lang.Integer.toString(813));
		fireRequest(shopHomeLayoutRequest);

		// request 首頁每週排行
		Request closeTimeReq = UrlRouter.buildAppVersionRequest(
				813, "Weekly",
				4);
		this.fireRequest(closeTimeReq);

	}

	@Override
	public final void onRequestCompleted(Request request, Bundle resultData) {
		// Only results for requests still in requestList are handled. Each one is removed, so a
		// repeated callback for the same request is ignored.
		if (this.requestList.contains(request)) {
			/* cancel refresh indicator */
			this.getSherlockActivity()
					.setSupportProgressBarIndeterminateVisibility(
							java.lang.Boolean.FALSE);

			this.requestList.remove(request);

			dataHelper.handleFavoriteResult(request, resultData);

			// A null introduction parcel leaves the previous introduction and banner in place.
			if (request.getRequestType() == 1101) {
				ShopIntroduction si = resultData
						.getParcelable("com.torlanix.extra.shopIntroduction");
				if (null != si) {
					this.introduceEntity = si.ShopIntroduceEntity_2;
					this.bannerHelper.addShopIntroduceTags(bannerFlipper, introduceEntity, getActivity());
				}
				
			} else if (request.getRequestType() == 5000) {
				// 首頁每週排行

				SaleRankingWeekly ranking = resultData
						.getParcelable("com.torlanix.extra.hot.salepage.ranking");
				// With a null or empty ranking, the section's visibility is left unchanged.
				if (null != ranking && null != ranking.data
						&& ranking.data.size() > 0) {
					this.rankingView.setVisibility(View.VISIBLE);
					saleRankingList.bindRanking(new SmallSalePageGridView.RankingWeekly(ranking), this);
				}
			} else if (request.getRequestType() == 205) {
				ArrayList<LayoutTemplateCodeAndData> list = resultData
						.getParcelableArrayList("com.torlanix.extra.allHomeLayoutList");
				// A type 205 result must carry this list, or the size call throws.
				int total = list.size();
				boolean isBindSp = false;
				for (int i = 0; i < total; ++i) {
					LayoutTemplateCodeAndData tcd = list.get(i);
					// Templates with empty data are skipped, and their stubs stay uninflated.
					if (tcd.Data != null && tcd.Data.size() > 0) {
						UrlRouter.inflateTemplateStub(this.getView(), tcd.Code);
						try {
							// isBindSp is set before binding, so a MobileHome_SpImage template
							// counts even when bindTemplate throws. A NullPointerException there
							// skips only that template.
							if (tcd.Code.equals("MobileHome_SpImage")) {
								isBindSp = true;
							}
							UrlRouter.bindTemplate(this.getView(),
									tcd.Code, tcd.Data, this);
						} catch (NullPointerException e) {
						}
					}
				}

				// This is the fallback when no MobileHome_SpImage template with data arrived. For
				// example, a list whose only such entry has empty Data leaves isBindSp false, so
				// the introduction's signboard is loaded with an http: prefix. Any pending load on
				// the view is cancelled first so an older load cannot overwrite it.
				if (!isBindSp) {
					ImageView mSignboard = (ImageView) this.getView()
							.findViewById(R.id.shop_signboard_pic);
					mSignboard.setOnClickListener(new SignboardClickListener(this));
					ImageLoader.getInstance().cancelDisplayTask(mSignboard);
					ImageLoader
							.getInstance()
							.displayImage(
									"http:"+ UiUtils.toOfficialUrl(introduceEntity.SpSignboardUrl),
									mSignboard);
				}
			}

		}

	}

	@Override
	public final void onClick(View v) {
		// The clicked view's tag must hold a LayoutTemplateData, whose target is opened for shop
		// 813.
		LayoutTemplateData data = (LayoutTemplateData) v.getTag();
		UrlRouter.openLayoutTemplateTarget(this.getActivity(),
				813, data);
	}

	@Override
	public final void onRefresh() {
		// Pull-to-refresh fires all three requests and adds each one to requests before firing it.
		Request shopHomeLayoutRequest = new Request(205);
		shopHomeLayoutRequest.setMemoryCacheEnabled(true);
		shopHomeLayoutRequest.put("com.torlanix.extra.shopId",
				java.lang.Integer.toString(813));
		requests.add(shopHomeLayoutRequest);
		fireRequest(shopHomeLayoutRequest);

		Request introduceReq = new Request(1101);
		introduceReq.put("com.torlanix.extra.shopId",
				java.lang.Integer.toString(813));
		introduceReq.setMemoryCacheEnabled(true);
		requests.add(introduceReq);
		fireRequest(introduceReq);

		Request closeTimeReq = UrlRouter.buildAppVersionRequest(
				813, "Weekly",
				4);
		requests.add(closeTimeReq);
		fireRequest(closeTimeReq);
	}

	@Override
	public final void onRequestReady(Request request) {
		fireRequest(request);
	}

	@Override
	public final void onGridItemClick(View view) {
		// The tag must be a SalePageItem. Its sale page opens in ProductTabActivity with category
		// id -1 and type ShopType.Shop.
		SmallSalePageGridView.SalePageItem item = (SmallSalePageGridView.SalePageItem) view.getTag();

		Intent intent = new Intent(this.getActivity(),
				ProductTabActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("com.torlanix.product.extra.salePageId",
				item.getSalePageId());
		bundle.putInt("com.torlanix.product.extra.categoryId", -1);
		bundle.putSerializable("com.torlanix.product.extra.categoryType",
				ShopType.Shop);
		intent.putExtras(bundle);

		startActivity(intent);
	}

}
