/*
 * Builds a shop home page from layout templates, where each template's code picks the page section
 * it fills: the banner flipper, the hot product block, one of the focus blocks or the footer ad.
 * Templates reach bindTemplate by two routes: from the fragment arguments in onViewCreated, and
 * from a request of type 204 in onRequestCompleted after pull-to-refresh. A weekly sales ranking
 * is requested on resume unless an earlier result has been cached in the arguments, and the grid
 * view renders it. Each bound view is tagged with its data entry, so one click handler can route
 * any tap.
 */
package app.shop;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.LayoutTemplateCodeAndData;
import com.torlanix.data.model.LayoutTemplateData;
import com.torlanix.data.model.SaleRankingWeekly;
import com.torlanix.product.ProductTabActivity;
import com.torlanix.shop.s000813.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public final class MallHomeFragment extends BaseRequestFragment
		implements View.OnClickListener, RequestReadyListener, SmallSalePageGridView.OnGridItemClickListener {

	/**
	 * Key under which newInstance stores the template list and onViewCreated reads it back, so the
	 * list must be set before the view is created.
	 */
	public static final String		EXTRA_LAYOUT_TEMPLATE_CODE_AND_DATA	= "com.torlanix.extra.layoutTemplateCodeData";

	private ViewPager					mainPager;
	private ImageLoader					imageLoader			= ImageLoader.getInstance();
	private IndicatorViewFlipper		bannerFlipper;
	private View						rankingView;
	private SmallSalePageGridView	saleListView;
	/**
	 * Created in onCreate, before any view or request exists, and given each tracked request
	 * result in onRequestCompleted before the type-specific handling runs.
	 */
	private FavoriteStore				responseHandler;

	/**
	 * Stores the template list as parcelable arguments, so it is restored along with the fragment
	 * and is available in onViewCreated.
	 */
	public static final MallHomeFragment newInstance(ArrayList<LayoutTemplateCodeAndData> data) {
		MallHomeFragment fragment = new MallHomeFragment();
		Bundle arguments = new Bundle();
		arguments.putParcelableArrayList(EXTRA_LAYOUT_TEMPLATE_CODE_AND_DATA,
				data);
		fragment.setArguments(arguments);

		return fragment;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		responseHandler = new FavoriteStore(getActivity());
	}

	@SuppressWarnings("deprecation")
	@Override
	@TargetApi(16)
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The swipe layout is inflated without a parent so it can be the root. Inflating the page
		// into it with attachToRoot true returns that same swipe layout, so view below is the
		// root, and each findViewById searches the whole page under it.
		refreshLayout = (SwipeRefreshLayout) inflater.inflate(R.layout.swipe_refresh_widget, container, false);
		View view = inflater.inflate(R.layout.mall_homepage, refreshLayout, true);

		rankingView = view.findViewById(R.id.mall_homepage_ranking);
		View container_ = rankingView.findViewById(R.id.mall_homepage_ranking_container);
		container_.setOnClickListener(new OpenPageClickListener(this));
				
		saleListView = (SmallSalePageGridView) rankingView.findViewById(R.id.mall_homepage_salepage_list_container);
		saleListView.setonGridItemClickListener(this);
		// Set the pull-to-refresh color scheme
		refreshLayout.setColorScheme(R.color.bar_navi_refresh, R.color.bar_navi_refresh,
				R.color.bar_navi_refresh, R.color.bar_navi_refresh);
		// Pull-to-refresh gestures call onRefresh on this fragment.
		refreshLayout.setOnRefreshListener(this);

		bannerFlipper = (IndicatorViewFlipper)view.findViewById(R.id.mall_homepage_banner_flipper);
		view.findViewById(R.id.mall_homepage_promo_banner)
			.setOnClickListener(new ShowCartDialogListener(this));

		// pager is for indicator view flipper
		mainPager = (ViewPager) getSherlockActivity().findViewById(R.id.mall_main_pager);
		// mainPager is looked up in the host activity, not in this fragment's layout, so the
		// activity's content view must already contain that id.
		bannerFlipper.setParentViewPager(mainPager);
		
		// LayoutTransition.enableTransitionType needs API 16, hence the version check and
		// TargetApi. The scroll view's layout must also set a LayoutTransition, because
		// getLayoutTransition returns null otherwise.
		if (UiUtils.hasJellyBean()) {
			ViewGroup scrollView = (ViewGroup)view.findViewById(R.id.scroll_view);
			scrollView.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
		}
		
		return view;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Relies on the list stored by newInstance, and this read sits outside the try block.
		ArrayList<LayoutTemplateCodeAndData> allTemplate = getArguments()
				.getParcelableArrayList(EXTRA_LAYOUT_TEMPLATE_CODE_AND_DATA);
		int layoutTemplateCount = allTemplate.size();
		for (int index = 0; index < layoutTemplateCount; index++) {
			LayoutTemplateCodeAndData layoutTemplate = allTemplate.get(index);
			// A NullPointerException from one template, such as a missing picture or a missing
			// child view, is swallowed so that the remaining templates still bind.
			try {
				if (layoutTemplate.Data != null && layoutTemplate.Data.size() > 0) {
					bindTemplate(layoutTemplate.Code, layoutTemplate.Data);
				}
			} catch (NullPointerException npe) {
			}
		}

	}

	@Override
    public final void onResume() {
	    super.onResume();
	    // The key read here is the one onRequestCompleted writes after a successful ranking
	    // response, so a later resume shows the cached ranking without a new request.
	    if (getArguments().containsKey("com.torlanix.extra.hot.sale.data")) {
	    	SaleRankingWeekly data = getArguments().getParcelable("com.torlanix.extra.hot.sale.data");

            rankingView.setVisibility(View.VISIBLE);
            saleListView.bindRanking(new SmallSalePageGridView.RankingWeekly(data), this);
        } else {
		    // No cached ranking yet, so the ranking is fetched and is bound once the type 5000
		    // result arrives.
		    Request xrequest = UrlRouter.buildAppVersionRequest(813, "Daily", 4);
		    fireRequest(xrequest);
        }
    }
	
	@Override
	public final void onDestroyView() {
		// Drops the banner images and view references before the superclass tears the view down;
		// bannerFlipper stays null until onCreateView runs again.
		mainPager = null;
		bannerFlipper.removeAllViews();
		bannerFlipper = null;

		super.onDestroyView();
	}

	@Override
	public final void onRequestCompleted(Request request, Bundle bundleData) {
		// Results for requests that are not in requestList are ignored. Removing the request here
		// means a duplicate completion for it is not handled twice.
		if (requestList.contains(request)) {
			getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
			requestList.remove(request);
			
			responseHandler.handleFavoriteResult(request, bundleData);
			
			if (request.getRequestType() == 204) {
			    ArrayList<LayoutTemplateCodeAndData> layoutTemplateList = bundleData.getParcelableArrayList("com.torlanix.extra.allHomeLayoutList");
			    // An empty or missing list returns early, so the page keeps what it already shows.
			    if (layoutTemplateList == null || layoutTemplateList.size() <= 0)
			    	return;

			    int layoutTemplateCount = layoutTemplateList.size();
			    for (int index = 0; index < layoutTemplateCount; index++) {
			        LayoutTemplateCodeAndData layoutTemplate = layoutTemplateList.get(index);
			        try {
			            if (layoutTemplate.Data != null && layoutTemplate.Data.size() > 0) {
			                bindTemplate(layoutTemplate.Code, layoutTemplate.Data);
			            }
			        } catch (NullPointerException npe) {
			        	
			        }
			    }
			} else if (request.getRequestType() == 5000) {
				// The ranking arrives under a different key from the one it is cached under below,
				// and it is cached only when it has at least one entry.
				SaleRankingWeekly data = bundleData.getParcelable("com.torlanix.extra.hot.salepage.ranking");
				if (data == null || data.data == null || data.data.size() <= 0)
					return;

		    	getArguments().putParcelable("com.torlanix.extra.hot.sale.data", data);
				
	            rankingView.setVisibility(View.VISIBLE);
	            saleListView.bindRanking(new SmallSalePageGridView.RankingWeekly(data), this);
	            
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void bindTemplate(String code, ArrayList<LayoutTemplateData> dataList) {
		// Prefix checks run in order, so the specific FocusB to FocusF prefixes must come before
		// the plain MobileHome_MallFocus prefix, which matches all of them. For example,
		// MobileHome_MallFocusCLogo reaches the focusc block, while MobileHome_MallFocusLogo
		// reaches the plain focus block. Codes that match nothing are ignored.
		if (code.equals("MobileHome_MallBanner")) {
			// Removes the earlier images first so that a refresh replaces the banners instead of
			// adding to them.
			bannerFlipper.removeAllViews();

			// One LayoutParams object is shared by every banner image.
			FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			int picNum = dataList.size();
			for (int picIdx = 0; picIdx < picNum; picIdx++) {
				LayoutTemplateData shopSetImage = dataList.get(picIdx);
				ImageView flipperChild = new SquareImageView(getActivity());
				flipperChild.setLayoutParams(imageParams);
				flipperChild.setScaleType(ImageView.ScaleType.FIT_XY);
				flipperChild.setTag(shopSetImage);
				flipperChild.setOnClickListener(this);
				
				imageLoader.displayImage("http:" + UiUtils.toOfficialUrl(shopSetImage.PicturePath_2.FullUrl), flipperChild);
				
				bannerFlipper.addView(flipperChild);
			}
			
		} else if (code.startsWith("MobileHome_MallHotPd")) {
			
			ViewGroup xhotPdContainer = (ViewGroup)getView().findViewById(R.id.mall_homepage_hotpd);
			// The Text variant also starts with MobileHome_MallHotPd, so the exact equals checks
			// here separate the title from the product list.
			if (code.equals("MobileHome_MallHotPdText")) {
				TextView txtTitleView = (TextView)xhotPdContainer.findViewById(R.id.mall_hotpd_template_title);
				txtTitleView.setVisibility(View.VISIBLE);
				// Only the first entry supplies the title.
				LayoutTemplateData data = dataList.get(0);
				txtTitleView.setText(data.Title);
			} else if (code.equals("MobileHome_MallHotPd")) {
				ViewGroup pdContainer = (ViewGroup)xhotPdContainer.findViewById(R.id.mall_hotpd_template_pd_container);
				
				int dataNum = dataList.size();
				for (int dataIdx = 0; dataIdx < dataNum; dataIdx++) {
					LayoutTemplateData data = dataList.get(dataIdx);
					
					// Entry n fills the container's existing child n, so the list may not hold
					// more entries than the layout has children, or getChildAt returns null.
					View item = (View)pdContainer.getChildAt(dataIdx);
					
					ImageView imageView = (ImageView)item.findViewById(R.id.salepage_list_small_item_pic);
					imageLoader.displayImage("http:" + data.PicturePath_2.FullUrl, imageView);
					imageView.setTag(data);
					imageView.setOnClickListener(this);
					
					TextView titleView = (TextView)item.findViewById(R.id.salepage_list_small_item_title);
					// Each product item's parts get the same data tag and listener, so a tap on
					// the picture, title or either price opens the same target.
					titleView.setSingleLine();
					titleView.setText(data.Title);
					titleView.setTag(data);
					titleView.setOnClickListener(this);
					
		            TextView suggestPriceView = (TextView) item.findViewById(R.id.salepage_list_small_item_suggest_price);
		            suggestPriceView.setVisibility(View.VISIBLE);
		            // OR-ing the strike-through flag keeps the view's other paint flags.
		            suggestPriceView.setPaintFlags(suggestPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		            suggestPriceView.setText(TorlaNixApp.getInstance().getString(R.string.dollar_sign)
	                                                        + StringUtils.formatNumber(data.SuggestPrice));
					suggestPriceView.setTag(data);
					suggestPriceView.setOnClickListener(this);
					
		            TextView priceView = (TextView) item.findViewById(R.id.salepage_list_small_item_price);
		            priceView.setText(TorlaNixApp.getInstance().getString(R.string.dollar_sign)
	                                            + StringUtils.formatNumber(data.Price));
		            priceView.setTextColor(getResources().getColor(R.color.home_salepage_red));
					priceView.setTag(data);
					priceView.setOnClickListener(this);
				}
			}

		} else if (code.startsWith("MobileHome_MallFocusB")) {
			ViewGroup focusidx = (ViewGroup)getView().findViewById(R.id.mall_homepage_focusb);
			bindFocusTemplate(focusidx, code, dataList);

		} else if (code.startsWith("MobileHome_MallFocusC")) {
			ViewGroup focusidx = (ViewGroup)getView().findViewById(R.id.mall_homepage_focusc);
			bindFocusTemplate(focusidx, code, dataList);

		} else if (code.startsWith("MobileHome_MallFocusD")) {
			ViewGroup focusidx = (ViewGroup)getView().findViewById(R.id.mall_homepage_focusd);
			bindFocusTemplate(focusidx, code, dataList);
			
		} else if (code.startsWith("MobileHome_MallFocusE")) {
			ViewGroup focusidx = (ViewGroup)getView().findViewById(R.id.mall_homepage_focuse);
			bindFocusTemplate(focusidx, code, dataList);
			
		} else if (code.startsWith("MobileHome_MallFocusF")) {
			ViewGroup focusidx = (ViewGroup)getView().findViewById(R.id.mall_homepage_focusf);
			bindFocusTemplate(focusidx, code, dataList);

		} else if (code.startsWith("MobileHome_MallFocus")) {
			ViewGroup focusidx = (ViewGroup)getView().findViewById(R.id.mall_homepage_focus);
			bindFocusTemplate(focusidx, code, dataList);
			
        } else if (code.equals("MobileHome_FooterAd")) {
            // Only the first entry is used for the footer ad.
            LayoutTemplateData data = dataList.get(0);
            ImageView layoutTemplateHolder = (ImageView)getView().findViewById(R.id.mall_homepage_footer_ad);
            layoutTemplateHolder.setVisibility(View.VISIBLE);
            String uri = UiUtils.toOfficialUrl(data.PicturePath_2.FullUrl);
            imageLoader.displayImage("http:" + uri, layoutTemplateHolder);
            layoutTemplateHolder.setTag(data);
            layoutTemplateHolder.setOnClickListener(this);
        }
		
	}

	private void bindFocusTemplate(ViewGroup focusidx, String code, ArrayList<LayoutTemplateData> dataList) {
		// Each focus code part (Title, Logo, Ad, Text) arrives as its own template, so several
		// calls can fill the same container one section at a time.
		focusidx.setVisibility(View.VISIBLE);
		
		// The optional letter lets one pattern serve every focus block; for example,
		// MobileHome_MallFocusDTitle and MobileHome_MallFocusTitle both match.
		if (code.matches("MobileHome_MallFocus[BCDEF]?Title")) {
			TextView idxTitleView = (TextView)focusidx.findViewById(R.id.mall_focus_template_title);
			idxTitleView.setVisibility(View.VISIBLE);
			LayoutTemplateData data = dataList.get(0);
			idxTitleView.setText(data.Title);
			
		} else if (code.matches("MobileHome_MallFocus[BCDEF]?Logo")) {
			ViewGroup idxLogoContainer = (ViewGroup)focusidx.findViewById(R.id.mall_focus_template_logo_container);
			idxLogoContainer.setVisibility(View.VISIBLE);
			int dataNum = dataList.size();
			for (int dataIdx = 0; dataIdx < dataNum; dataIdx++) {
				LayoutTemplateData data = dataList.get(dataIdx);

				// Logo n fills the container's existing child n, so the number of entries is
				// limited by the layout's children.
				ImageView imageView = (ImageView)idxLogoContainer.getChildAt(dataIdx);
				// Cloning the shared display options keeps their settings and swaps in the default
				// logo for the loading, empty-URL and failed states.
				imageLoader.displayImage("http:" + UiUtils.toOfficialUrl(data.PicturePath_2.FullUrl), imageView, 
										 new DisplayImageOptions.Builder()
													            .cloneFrom(DeviceInfoProvider.getDisplayOptions())
													            .showImageOnLoading(R.drawable.bg_default_logo)
													            .showImageForEmptyUri(R.drawable.bg_default_logo)
													            .showImageOnFail(R.drawable.bg_default_logo)
										                        .build()
						);
				imageView.setTag(data);
				imageView.setOnClickListener(this);
			}
			
		} else if (code.matches("MobileHome_MallFocus[BCDEF]?Ad")) {
			View target = (View)focusidx.findViewById(R.id.mall_focus_template_big_logo_container);
			target.setVisibility(View.VISIBLE);
			
			// This variant reads entries 0 and 1, so the list needs at least two entries.
			LayoutTemplateData data = dataList.get(0);
			ImageView big1 = (ImageView)focusidx.findViewById(R.id.mall_focus_template_ad1_pic);
			imageLoader.displayImage("http:" + data.PicturePath_2.FullUrl, big1);
			big1.setTag(data);
			big1.setOnClickListener(this);
			
			TextView ad1Title = (TextView)focusidx.findViewById(R.id.mall_focus_template_ad1_title);
			ad1Title.setText(data.Title);
			ad1Title.setTag(data);
			ad1Title.setOnClickListener(this);
			
			
			data = dataList.get(1);
			ImageView big2 = (ImageView)focusidx.findViewById(R.id.mall_focus_template_ad2_pic);
			imageLoader.displayImage("http:" + data.PicturePath_2.FullUrl, big2);
			big2.setTag(data);
			big2.setOnClickListener(this);
			
			TextView ad2Title = (TextView)focusidx.findViewById(R.id.mall_focus_template_ad2_title);
			ad2Title.setText(data.Title);
			ad2Title.setTag(data);
			ad2Title.setOnClickListener(this);
			
		} else if (code.matches("MobileHome_MallFocus[ BCDEF]?Text")) {
			ViewGroup txtContainer = (ViewGroup)focusidx.findViewById(R.id.mall_focus_template_txt_container);
			
			int dataNum = dataList.size();
			for (int dataIdx = 0; dataIdx < dataNum; dataIdx++) {
				LayoutTemplateData data = dataList.get(dataIdx);
				View child = txtContainer.getChildAt(dataIdx);
				child.setVisibility(View.VISIBLE);
				
				TextView textView = (TextView)child.findViewById(R.id.sp_template_txt_title);
				// DisplayDef must not be null for any entry. Entries other than HighLight keep the
				// text colour the view already has.
				if (data.DisplayDef.equals("HighLight")) {
					textView.setTextColor(getResources().getColor(R.color.home_text_red));
				}
				textView.setText(data.Title);
				textView.setTag(data);
				textView.setOnClickListener(this);
			}
		}
	}

	@Override
	public final void onClick(View target) {
		Object o = target.getTag();
		// Every view given this listener is tagged with a LayoutTemplateData, which makes the cast
		// hold. Grid items use onGridItemClick instead.
		LayoutTemplateData templateData = (LayoutTemplateData)o;
		UrlRouter.openLayoutTemplateTarget(getActivity(), 813, templateData);
	}

	@Override
	public final void onRefresh() {

        // Type 204 is the type that onRequestCompleted treats as a layout template list, and
        // memory caching is enabled for it.
        Request request = new Request(204);
        request.setMemoryCacheEnabled(true);
        requests.add(request);
        fireRequest(request);

        // Asks for the ranking again so that a refresh updates both the templates and the ranking.
        Request xrankingRequest = UrlRouter.buildAppVersionRequest(813, "Daily", 4);
        requests.add(xrankingRequest);
        fireRequest(xrankingRequest);
	}

	@Override
	public final void onRequestReady(Request request) {
		// A request passed back through the RequestReadyListener callback is fired as it stands,
		// without being added to any list here.
		fireRequest(request);
	}

	@Override
	public final void onGridItemClick(View view) {
		// Grid items carry a SalePageItem tag, not a LayoutTemplateData, which is why they have
		// this separate handler.
		SmallSalePageGridView.SalePageItem item = (SmallSalePageGridView.SalePageItem)view.getTag();
        Intent intent = new Intent(getActivity(), ProductTabActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("com.torlanix.product.extra.salePageId", item.getSalePageId());
        // The category id -1 and ShopType.Shop go to the product screen together with the sale
        // page id.
        bundle.putInt("com.torlanix.product.extra.categoryId", -1);
        bundle.putSerializable("com.torlanix.product.extra.categoryType", ShopType.Shop);
        intent.putExtras(bundle);
        startActivity(intent);
	}
}
