/*
 * Builds a shop's home page inside the mall app: a signboard, a banner flipper, a weekly ranking
 * strip, a grid of sale pages and server-defined layout templates. onResume fires the first batch
 * of requests, and onRequestFinished dispatches each tracked result by request type into the
 * matching fields and views. The shop-introduction result has to arrive before the category and
 * layout requests are sent, because they need its category id. Parsed results are kept in fields,
 * such as the category list and the introduction entity, and openShopCategory reads them later to
 * open the category screen once both are present.
 */
package com.torlanix.mallapp;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.ContentFragmentHolder;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.LayoutTemplateCodeAndData;
import com.torlanix.data.model.LayoutTemplateData;
import com.torlanix.data.model.SalePageList;
import com.torlanix.data.model.SalePageShort;
import com.torlanix.data.model.SaleRankingWeekly;
import com.torlanix.data.model.ShopCategory;
import com.torlanix.data.model.ShopCategoryList;
import com.torlanix.data.model.ShopIntroduceEntity;
import com.torlanix.data.model.ShopIntroduction;
import com.torlanix.data.model.TraceShopList;
import com.torlanix.product.ProductTabActivity;
import com.torlanix.shop.s000813.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import app.shop.UiUtils;
import app.shop.CategoryPromotionTagger;
import app.shop.ShopType;
import app.shop.FavoriteStore;
import app.shop.FavoriteCheckBox;
import app.shop.IndicatorViewFlipper;
import app.shop.PromotionTagHelper;
import app.shop.RequestActivity;
import app.shop.RequestReadyListener;
import app.shop.SalePageRequest;
import app.shop.ShopDetailFragment;
import app.shop.ShopHomeClickListener2;
import app.shop.ShopHomeSalePageClickListener;
import app.shop.ShopSignboardView;
import app.shop.SmallSalePageGridView;
import app.shop.SortType;
import app.shop.StringUtils;
import app.shop.UrlRouter;
import app.shop.SignboardClickListener;
import app.shop.ShopIntroClickListener;
import app.shop.ShopCategoryClickListener;

public class MallShopHomePageActivity extends RequestActivity implements View.OnClickListener, RequestReadyListener,
		SmallSalePageGridView.OnGridItemClickListener {

	/**
	 * Gives code outside an instance read access to the private shop id.
	 */
	public static int getShopId(MallShopHomePageActivity activity) {
		return activity.shopId;
	}

	/**
	 * Does nothing until both the category list and the introduction entity have arrived, so a tap
	 * before both results are in is ignored. Each category is first passed to promotionHelper,
	 * whose id map is filled by the introduction result. The whole list is then wrapped in one
	 * parent category titled from a string resource, and ContentFragmentHolder is launched with a
	 * redirect action, the ShopDetailFragment class name and an argument bundle.
	 */
	public static void openShopCategory(MallShopHomePageActivity activity) {
		ShopCategoryList categoryList = activity.shopCategoryList;
		ShopIntroduceEntity shopIntroduceEntity = activity.shopIntroduceEntity;

		if (categoryList != null && shopIntroduceEntity != null) {
			for (ShopCategory c : categoryList.List) {
				activity.promotionHelper.tagCategory(c);
			}
			int shopId = activity.shopId;
			ShopIntroduceEntity introEntity = shopIntroduceEntity;
			ShopCategory category = new ShopCategory(activity.getString(R.string.actionbar_title_shopcategory),
					categoryList.List);
			Intent intent = new Intent(activity, ContentFragmentHolder.class);
			intent.setAction("com.torlanix.CONTENT_REDIRECT");
			intent.putExtra("com.torlanix.extra.targetName", ShopDetailFragment.class.getName());
			Bundle fragmentArguments = new Bundle();
			fragmentArguments.putInt("shopId", shopId);
			fragmentArguments.putParcelable("shopIntro", introEntity);
			fragmentArguments.putParcelable("parentCategory", category);
			intent.putExtra("com.torlanix.extra.targetArguments", fragmentArguments);
			activity.startActivity(intent);
		}
	}

	public static ShopIntroduceEntity getShopIntroduceEntity(MallShopHomePageActivity activity) {
		return activity.shopIntroduceEntity;
	}

	public static int getCategoryId(MallShopHomePageActivity activity) {
		return activity.categoryId;
	}

	/**
	 * Read from the launching intent, and 0 when the extra is absent; every request for this page
	 * is keyed by it.
	 */
	private int shopId;

	/**
	 * Null until the introduction result is handled; openShopCategory and the signboard fallback
	 * both check for that.
	 */
	private ShopIntroduceEntity shopIntroduceEntity;

	private ShopSignboardView signboard;
	private SmallSalePageGridView salePageGridView;
	private View rankingView;

	private GridLayout salePageGrid;

	/**
	 * Taken from the introduction entity and used to build the sale-page request.
	 */
	private int categoryId;
	private FavoriteStore favoriteManager;

	/**
	 * Null until the type 100 result arrives.
	 */
	private ShopCategoryList shopCategoryList;
	/**
	 * Holds the promotion target ids found in the introduction, so categories can be tagged when
	 * the category screen opens.
	 */
	private CategoryPromotionTagger promotionHelper;

	private ShopHomeSalePageClickListener salePageClickListener = new ShopHomeSalePageClickListener(this);

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		promotionHelper = new CategoryPromotionTagger();
		setContentView(R.layout.mall_shop_homepage);

		// Missing extras leave the id at 0 rather than failing here.
		shopId = this.getIntent().getIntExtra("com.torlanix.mallapp.extra.shopId", 0);

		signboard = (ShopSignboardView) findViewById(R.id.mall_shop_homepage_signboard);
		signboard.favCheckBox.setOnClickListener(new SignboardClickListener(this));

		rankingView = findViewById(R.id.mall_shop_homepage_ranking);
		rankingView.findViewById(R.id.mall_homepage_ranking_container).setOnClickListener(new ShopHomeClickListener2(this));
		salePageGridView = (SmallSalePageGridView) rankingView.findViewById(R.id.mall_homepage_salepage_list_container);
		salePageGridView.setonGridItemClickListener(this);

		salePageGrid = (GridLayout) findViewById(R.id.mall_shop_homepage_salepage_list_container);

		// The layout transition is set only when the version check passes, which is what the
		// NewApi lint suppression on this method depends on.
		if (UiUtils.hasHoneycombMr2()) {
			salePageGrid.setLayoutTransition(new LayoutTransition());
		}

		findViewById(R.id.mall_shop_homepage_all_goods_btn).setOnClickListener(new ShopIntroClickListener(this));

		favoriteManager = new FavoriteStore(this);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Sends a screen-view event with a fixed screen label every time the activity starts.
		UrlRouter.sendScreenViewWithCustomData("\u5546\u57ce\u5167\u5546\u5e97\u9996\u9801");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requests are fired again on each resume, so the page refreshes when the user returns to
		// it.
		fireRequest(UrlRouter.buildAppVersionRequest(shopId, "Weekly", 4));

		Request shopIntroductionRequest = new Request(1101);
		shopIntroductionRequest.put("com.torlanix.extra.shopId", Integer.toString(shopId));
		// Memory caching lets repeated resumes reuse an earlier introduction result instead of
		// waiting on the network.
		shopIntroductionRequest.setMemoryCacheEnabled(true);
		fireRequest(shopIntroductionRequest);

		Request shopCategoryRequest = new Request(100);
		shopCategoryRequest.setMemoryCacheEnabled(true);
		shopCategoryRequest.put("com.torlanix.extra.shopId", Integer.toString(shopId));
		fireRequest(shopCategoryRequest);

		Request traceShopListRequest = new Request(806);
		traceShopListRequest.setMemoryCacheEnabled(true);
		// The followed-shop list is not keyed by shop id; the current shop is matched against it
		// when the result arrives.
		fireRequest(traceShopListRequest);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getSupportMenuInflater().inflate(R.menu.mall_shop_homepage, menu);
		menu.findItem(R.id.action_category).getActionView().setOnClickListener(new ShopCategoryClickListener(this));
		return true;
	}

	/**
	 * Every result flows through here, and the request type picks the branch. A request that is
	 * not in mRequestList is dropped. A tracked one is removed from the list before it is handled,
	 * so a duplicate delivery of the same request is ignored.
	 */
	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
		if (!mRequestList.contains(request)) {
			return;
		}

		setSupportProgressBarIndeterminateVisibility(false);
		mRequestList.remove(request);

		// dispatch to favoriteManager
		favoriteManager.handleFavoriteResult(request, resultData);

		ArrayList<Parcelable> list;

		switch (request.getRequestType()) {

		// Handling the introduction result fills the promotion map, the signboard, the banner and
		// the title. It then sends the category sale-page request and the layout request, so their
		// results always come after this branch. A null entity shows an alert and returns before
		// any of that, so neither follow-up request is sent.
		case 1101:
			shopIntroduceEntity = ((ShopIntroduction) resultData.getParcelable("com.torlanix.extra.shopIntroduction"))
					.ShopIntroduceEntity_2;

			if (shopIntroduceEntity == null) {
				UiUtils.showAlertDialog(this, getString(R.string.alert_shop_intro_error), "", false, null);
				return;
			}

			// promotion targets of the first promotion, keyed by id
			ShopIntroduction shopIntroduction = (ShopIntroduction) resultData
					.getParcelable("com.torlanix.extra.shopIntroduction");
			// Only the first promotion's targets are used. Each id is stored as both key and
			// value, so a target id of 42 becomes the entry "42" → "42", and duplicate ids
			// collapse into one entry.
			HashMap<String, String> promotionTargetMap = new HashMap<>();
			if (shopIntroduction != null && shopIntroduction.ShopIntroduceEntity_2.PromotionList != null
					&& shopIntroduction.ShopIntroduceEntity_2.PromotionList.size() > 0
					&& shopIntroduction.ShopIntroduceEntity_2.PromotionList.get(0).PromotionTargetList != null) {
				for (Long targetId : shopIntroduction.ShopIntroduceEntity_2.PromotionList.get(0).PromotionTargetList) {
					promotionTargetMap.put(String.valueOf(targetId), String.valueOf(targetId));
				}
			}
			promotionHelper.promotionCategoryIds = promotionTargetMap;

			// logo, shop name, shop count
			signboard.shopInfo = shopIntroduceEntity;
			// When this flag is set, the signboard shows the title, the app icon and the app
			// button. Otherwise it shows the logo and the item count.
			signboard.appInstalled = signboard.shopInfo.AndroidAPPDownloadEnable;
			if (signboard.appInstalled) {
				signboard.infoContainer.setVisibility(View.GONE);
				signboard.titleView.setVisibility(View.VISIBLE);
				signboard.titleView.setText(signboard.shopInfo.ShopName);
				signboard.appIconView.setVisibility(View.VISIBLE);
				signboard.imageLoader.displayImage("http:"
						+ UiUtils.toOfficialUrl(signboard.shopInfo.IconUrl), signboard.appIconView);
				signboard.appButton.setVisibility(View.VISIBLE);
				signboard.packageName = signboard.shopInfo.PackageName;
				// The button shows the open image when a launch intent exists for the package, and
				// the download image when it does not.
				if (TorlaNixApp.getLaunchIntent(signboard.packageName) != null) {
					signboard.appButton.setBackgroundResource(R.drawable.btn_mall_shopmain_appopen);
				} else {
					signboard.appButton.setBackgroundResource(R.drawable.btn_mall_shopmain_appdownload);
				}
			} else {
				signboard.titleView.setVisibility(View.GONE);
				signboard.appIconView.setVisibility(View.GONE);
				signboard.appButton.setVisibility(View.GONE);
				signboard.infoContainer.setVisibility(View.VISIBLE);
				// Image URLs are prefixed with the "http:" scheme before loading.
				signboard.imageLoader.displayImage("http:"
						+ UiUtils.toOfficialUrl(signboard.shopInfo.LogoUrl), signboard.logoView);
				signboard.totalCountView.setText(Html.fromHtml(signboard.getContext().getString(
						R.string.mall_shop_homepage_total_count_with_format,
						Integer.valueOf(signboard.shopInfo.Count))));
			}

			IndicatorViewFlipper flipper = (IndicatorViewFlipper) findViewById(R.id.shop_homepage_banner_flipper);
			PromotionTagHelper helper = new PromotionTagHelper();
			helper.addShopIntroduceTags(flipper, shopIntroduceEntity, this);
			// The flipper is linked to the parent pager, presumably so the two can cooperate on
			// swipes.
			flipper.setParentViewPager((ViewPager) findViewById(R.id.shop_main_pager));

			getSupportActionBar().setDisplayShowTitleEnabled(false);
			UiUtils.setActionBarTitle(getSupportActionBar(), this, false, shopIntroduceEntity.ShopName);

			// Must be set before the next line, which builds the sale-page request from it.
			categoryId = shopIntroduceEntity.CategoryId;

			// salepages
			Request request2 = UrlRouter.buildCategoryRequest(this.categoryId, SortType.c, 0, 20);
			// Asks for up to 20 items starting at offset 0.
			fireRequest(request2);

			Request layoutRequest = new Request(205);
			layoutRequest.setMemoryCacheEnabled(true);
			layoutRequest.put("com.torlanix.extra.shopId", Integer.toString(shopId));
			fireRequest(layoutRequest);

			break;

		case 300:
			SalePageList salePageList = resultData.getParcelable("com.torlanix.extra.salePageList");
			// A null list leaves the grid as it was instead of clearing it.
			if (salePageList != null) {
				addSalePageItems(salePageList.data);
			}
			break;

		case 806:
			TraceShopList traceShopList = resultData.getParcelable("com.torlanix.extra.traceShopList");
			// Stops at the first followed shop whose id matches. The box is only ever checked
			// here, never unchecked.
			for (int i = 0, size = traceShopList.data.size(); i < size; i++) {
				if (traceShopList.data.get(i).ShopId == shopId) {
					signboard.favCheckBox.setChecked(true);
					break;
				}
			}
			break;

		case 804:
			UiUtils.showToast(this, getString(R.string.toast_favorite_add_success));
			break;

		case 807:
			UiUtils.showToast(this, getString(R.string.toast_favorite_cancel));
			break;

		case 100:
			shopCategoryList = resultData.getParcelable("com.torlanix.extra.shopCategoryList");
			break;

		case 5000:
			SaleRankingWeekly saleRankingWeekly = resultData.getParcelable("com.torlanix.extra.hot.salepage.ranking");
			// An empty or missing ranking returns early, so the ranking view keeps whatever
			// visibility it had before.
			if (saleRankingWeekly == null || saleRankingWeekly.data == null || saleRankingWeekly.data.size() <= 0) {
				return;
			}
			rankingView.setVisibility(View.VISIBLE);
			SmallSalePageGridView.RankingWeekly rankingWeekly = new SmallSalePageGridView.RankingWeekly(saleRankingWeekly);
			salePageGridView.bindRanking(rankingWeekly, this);
			break;
		case 205:
			list = resultData.getParcelableArrayList("com.torlanix.extra.allHomeLayoutList");
			boolean hasBannerData = false;
			// Entries without data are skipped, so no template stub is inflated for them.
			for (Parcelable layoutTemplateCodeAndData : list) {
				LayoutTemplateCodeAndData codeAndData = (LayoutTemplateCodeAndData) layoutTemplateCodeAndData;
				if (codeAndData.Data == null || codeAndData.Data.size() <= 0) {
					continue;
				}
				// The stub is inflated before binding so the template's views exist when
				// bindTemplate looks them up.
				UrlRouter.inflateTemplateStub(findViewById(android.R.id.content), codeAndData.Code);
				try {
					// A bound "MobileHome_SpImage" template counts as banner data and turns off
					// the signboard fallback below.
					if (codeAndData.Code.equals("MobileHome_SpImage")) {
						hasBannerData = true;
					}
					UrlRouter.bindTemplate(this.findViewById(android.R.id.content), codeAndData.Code,
							codeAndData.Data, this);
				} catch (NullPointerException e) {
				}
			}
			// With no banner template, the signboard picture is loaded from the shop's signboard
			// URL instead. The shopInfo check covers the case where the introduction was never
			// applied.
			if (!hasBannerData) {
				signboard.shopPicView.setOnClickListener(signboard);
				if (signboard.shopInfo != null) {
					// Any pending load into the same view is cancelled first, so an older image
					// cannot replace this one.
					signboard.imageLoader.cancelDisplayTask(signboard.shopPicView);
					signboard.imageLoader.displayImage("http:"
							+ UiUtils.toOfficialUrl(signboard.shopInfo.SpSignboardUrl),
							signboard.shopPicView);
				}
			}
			break;
		}
	}

	/**
	 * Rebuilds the grid from scratch and places item j at row j / columns, column j % columns. For
	 * example, with 2 columns and 5 items, rowCount is ceil(5/2) = 3. Rows 0 and 1 hold two items
	 * each, and row 2 runs j from 4 to min(6, 5) = 5, so it holds one item in column 0. An empty
	 * list gives 0 rows and leaves the grid empty.
	 */
	private void addSalePageItems(ArrayList<SalePageShort> salePageItemList) {
		salePageGrid.removeAllViews();
		int columCount = salePageGrid.getColumnCount();
		// Each column gets an equal share of the available width, and the 5dp right margin is
		// subtracted from each cell's width.
		int w = UiUtils.getAvailableWidth(salePageGrid.getPaddingLeft(), 0) / columCount;

		int itemCount = salePageItemList.size();
		int rowCount = (int) Math.ceil((double) itemCount / columCount);
		salePageGrid.setRowCount(rowCount);

		for (int i = 0; i < rowCount; ++i) {
			for (int j = i * columCount, max = Math.min(j + columCount, itemCount); j < max; ++j) {

				final SalePageShort item = salePageItemList.get(j);
				final GridLayout.LayoutParams itemLayoutParams = new GridLayout.LayoutParams(GridLayout.spec(i),
						GridLayout.spec(j % columCount));
				itemLayoutParams.rightMargin = UiUtils.dipToPx(5);
				itemLayoutParams.bottomMargin = UiUtils.dipToPx(10);
				itemLayoutParams.width = w - itemLayoutParams.rightMargin;

				final View itemView = LayoutInflater.from(this).inflate(R.layout.salepage_list_small_item, null);
				// The item is stored as the view's tag so the shared click listener can tell which
				// sale page was tapped.
				itemView.setTag(item);
				itemView.setOnClickListener(salePageClickListener);

				ImageView picView = (ImageView) itemView.findViewById(R.id.salepage_list_small_item_pic);
				ImageLoader.getInstance().displayImage("http:" + item.PicUrl, picView);

				((TextView) itemView.findViewById(R.id.salepage_list_small_item_title)).setText(item.Title);
				((TextView) itemView.findViewById(R.id.salepage_list_small_item_price)).setText(TorlaNixApp
						.getAppResources().getString(R.string.dollar_sign)
						+ StringUtils.formatNumber(item.Price));
				FavoriteCheckBox favCheckBox = ((FavoriteCheckBox) itemView
						.findViewById(R.id.salepage_list_small_fav_chkbox));
				favCheckBox.setFavoriteHandler(new SalePageRequest(item, this));
				// The box starts checked when the sale page's id is in the favorite store's
				// preferences.
				favCheckBox.setChecked(favoriteManager.favoritePrefs.contains(String.valueOf(item.SalePageId)));
				favCheckBox.setVisibility(View.VISIBLE);

				salePageGrid.addView(itemView, itemLayoutParams);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The clicked view's tag is expected to be a LayoutTemplateData; its target is opened in
		// the context of this shop.
		LayoutTemplateData data = (LayoutTemplateData) v.getTag();
		UrlRouter.openLayoutTemplateTarget(this, shopId, data);
	}

	@Override
	public final void onRequestReady(Request request) {
		// Helpers that build requests, such as the SalePageRequest given to each grid item, hand
		// them back here so they are fired and tracked like the page's own requests.
		fireRequest(request);
	}

	@Override
	public void onGridItemClick(View view) {
		// The tag set by the ranking grid supplies the sale page id. The category id is fixed at
		// -1 and the category type at Shop, so the product screen opens without a specific
		// category.
		SmallSalePageGridView.SalePageItem item = (SmallSalePageGridView.SalePageItem) view.getTag();

		Intent intent = new Intent(this, ProductTabActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("com.torlanix.product.extra.salePageId", item.getSalePageId());
		bundle.putInt("com.torlanix.product.extra.categoryId", -1);
		bundle.putSerializable("com.torlanix.product.extra.categoryType", ShopType.Shop);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
