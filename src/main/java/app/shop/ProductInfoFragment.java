/*
 * Shows the detail page of one sale page, whose id comes from the fragment arguments. onCreateView
 * looks up every view once, and onResume fires a request of type 500 each time the fragment
 * resumes. onRequestFinished stores that result in salePage, posts it on the event bus, fires
 * follow-up requests of types 509 and 503 and an ad request, then fills the views through
 * bindSalePage. Later results update the prices, the hot-sale grid and the banner text rows
 * separately. The inner ImagePagerAdapter owns the image list that bindSalePage refills, and the
 * share menu reads salePage, so it relies on a 500 result having arrived.
 */
package app.shop;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayout;
import android.util.SparseBooleanArray;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.LayoutTemplateData;
import com.torlanix.data.model.LayoutTemplateDataShort;
import com.torlanix.data.model.SKUData;
import com.torlanix.data.model.SalePage;
import com.torlanix.data.model.SalePageData;
import com.torlanix.data.model.SalePageHotList;
import com.torlanix.data.model.SalePageImage;
import com.torlanix.data.model.SalePagePrice;
import com.torlanix.data.model.SalePageShort;
import com.torlanix.shop.s000813.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extends FavoriteSalePageFragment, which supplies favoriteStore, requestList, requestHelper and
 * fireRequest; results come back through onRequestFinished.
 */
public class ProductInfoFragment extends FavoriteSalePageFragment {
	private final String logTag = this.getClass().getSimpleName();

	private ViewPager imagesPager;
	TextView imageIndicator;
	private TextView titleView;
	private TextView suggestPriceView;
	private TextView priceView;
	private ImageView shopLogo;
	private TextView shopNameView;
	private ImageButton shopHomeButton;
	private ImageButton shopServiceButton;
	private SparseBooleanArray favorites = new SparseBooleanArray();
	
	private IndicatorViewFlipper bannerFlipper;

	ImagePagerAdapter imageAdapter;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	private LinearLayout salesInfoLayout;
	private LinearLayout bannerLayout;

	private LinearLayout productInfoLayout;
	private LinearLayout featureLayout;
	private LinearLayout specLayout;
	private TextView specTitle;

	private GridLayout hotSaleContainer;

	private ShopProductClickListener itemClickListener = new ShopProductClickListener(this);
	private FavoriteClickListener2 favClickListener = new FavoriteClickListener2(this);

	private FacebookHelper lifecycleHelper;
	private TextView zeroInterestView;
	private TextView onSaleLabel;
	
	private TextView hotSaleTitle;
	/**
	 * Filled only by a 503 result and 0 until then; bindSalePage prints them too, so the first
	 * bind shows 0 until the price result overwrites the views.
	 */
	private int priceValue;
	private int suggestPriceValue;
	
	private MemberZoneTextView alreadySoldLabel;
	
	/**
	 * Null until the first 500 result. onCreateView puts it into titleView, so a recreated view
	 * shows the last loaded title before the next result arrives.
	 */
	private String title;
	/**
	 * Read once in onCreate; onCreateView uses it to set the state and tag of the page's favorite
	 * star.
	 */
	private int salePageId;
	
	/**
	 * Null until the first 500 result; the share menu items and the on-sale date step in
	 * bindSalePage dereference it.
	 */
	SalePage salePage;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		lifecycleHelper = new FacebookHelper(getActivity());
		// The helper's uiHelper gets each lifecycle step from this fragment: create here, then
		// resume, activity result, pause and destroy below.
		lifecycleHelper.uiHelper.onCreate(savedInstanceState);
		
		// Created here rather than in onCreateView, so the adapter and its image list outlive a
		// recreated view and can be attached again at once.
		this.imageAdapter = new ImagePagerAdapter();
		this.inflater = LayoutInflater.from(getActivity());
		
		// Set before onResume fires any request.
		requestHelper = new InfoRequestListener(this);
		
		Bundle bundle = this.getArguments();
		// Bundle.getInt gives 0 when the key is absent; onResume reads the same key again for the
		// request.
		salePageId = bundle.getInt("com.torlanix.product.extra.salePageId");
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.product_info, container, false);
		
		bannerFlipper = (IndicatorViewFlipper) v.findViewById(R.id.product_banner_flipper); // create by promotionTag
		
		View viewHeader = v.findViewById(R.id.product_salepage_scollview_headerview);
        
		ParallaxScrollView mScrollView = (ParallaxScrollView) v.findViewById(R.id.product_salepage_parallaxScollview);
        // The parallax scroll view is given the header view that holds the image pager.
        mScrollView.setHeaderView(viewHeader);
		
        alreadySoldLabel = (MemberZoneTextView) v.findViewById(R.id.product_already_sold);
        
		imageIndicator = (TextView) v.findViewById(R.id.product_info_images_pager_indicator);
		imagesPager = (ViewPager) v.findViewById(R.id.product_salepage_images_pager);
		imagesPager.setAdapter(imageAdapter);
		imagesPager.setOnPageChangeListener(new PageIndicatorListener2(this));

		onSaleLabel = (TextView) v.findViewById(R.id.product_info_onsale_label);
		CheckBox favStar = ((CheckBox) v.findViewById(R.id.product_salepage_star));
		// The star is checked when favoritePrefs holds the id as a string, e.g. id 42 is looked up
		// as "42"; the tag carries the Integer id for favClickListener.
		favStar.setChecked(this.favoriteStore.favoritePrefs.contains(String.valueOf(salePageId)));
		favStar.setTag(salePageId);
		favStar.setOnClickListener(favClickListener);
		
		titleView = (TextView) v.findViewById(R.id.product_salepage_title);
		// On first creation title is still null, so the view stays empty until bindSalePage sets
		// the real title.
		titleView.setText(title);
		UiUtils.setBold(titleView);
		
		suggestPriceView = (TextView) v.findViewById(R.id.product_salepage_suggest_price); 
		UiUtils.setStrikeThrough(suggestPriceView);
		priceView = (TextView) v.findViewById(R.id.product_salepage_price); 
		
		
		salesInfoLayout = (LinearLayout) v.findViewById(R.id.product_salepage_product_salesinfo_layout);
		bannerLayout = (LinearLayout) v.findViewById(R.id.product_salepage_product_info_banner_layout); 
		productInfoLayout = (LinearLayout) v.findViewById(R.id.product_salepage_product_info_layout);
		featureLayout = (LinearLayout) v.findViewById(R.id.product_salepage_product_feature_layout);
		specTitle = (TextView) v.findViewById(R.id.product_salepage_product_spec_title);
		UiUtils.setBold(specTitle);
		specLayout = (LinearLayout) v.findViewById(R.id.product_salepage_product_spec_layout);
		
		hotSaleTitle = (TextView) v.findViewById(R.id.product_salepage_hotsale_title);
		hotSaleContainer = (GridLayout) v.findViewById(R.id.product_info_hotsale_container);
		// LayoutTransition on this grid is only set on API levels that UiUtils.hasHoneycombMr2
		// accepts.
		if (UiUtils.hasHoneycombMr2()) {
			hotSaleContainer.setLayoutTransition(new LayoutTransition());
		}
		
		zeroInterestView = (TextView) v.findViewById(R.id.product_salepage_zerointerest);

		// share options are offered through a context menu
		ImageButton fbShare = (ImageButton) v.findViewById(R.id.product_salepage_fb_share);
		// Registering the button lets onCreateContextMenu build the share menu for it.
		registerForContextMenu(fbShare);
		fbShare.setOnClickListener(new ContextMenuClickListener2(this));
		
		
		// The shop info stub is only inflated under this condition, so shopLogo, shopNameView and
		// both shop buttons stay null otherwise; bindSalePage checks the same condition before
		// touching them, and the two checks must stay in step.
		if(UiUtils.isZero(813)) {
			ViewStub stub = (ViewStub) v.findViewById(R.id.stub_salepage_shop_info);
			stub.setVisibility(View.VISIBLE);
			shopLogo = (ImageView) v.findViewById(R.id.salepage_shop_info_logo);
			shopNameView = (TextView) v.findViewById(R.id.salepage_shop_info_name);
			shopHomeButton = (ImageButton) v.findViewById(R.id.salepage_shop_info_home_btn);

			shopServiceButton = (ImageButton) v.findViewById(R.id.salepage_shop_info_service_btn);
			
			hotSaleTitle.setBackgroundResource(0);
			int padding = UiUtils.dipToPx(10);
			
			// Without its background the title gets 10dp padding on left, top and right and none
			// at the bottom.
			hotSaleTitle.setPadding(padding, padding, padding, 0);
		}
		// Enables CHANGING animations on the root's layout transition when UiUtils.hasJellyBean
		// allows it.
		if (UiUtils.hasJellyBean()) {
			((ViewGroup) v).getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
		}
		
		return v;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		lifecycleHelper.uiHelper.onResume();
		int productId = getArguments().getInt("com.torlanix.product.extra.salePageId");
		Request request = new Request(500);
		// The request is fired on every resume; memory caching lets a repeat be answered from
		// cache.
		request.setMemoryCacheEnabled(true);
		// The id is sent as a decimal string, e.g. 42 becomes "42".
		request.put("com.torlanix.extra.productId", Integer.toString(productId));
		
		fireRequest(request);
	}


	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		lifecycleHelper.uiHelper.onActivityResult(requestCode, resultCode, data, lifecycleHelper.callback);
		// Only request code 1 with RESULT_OK is handled; the returned page index (0 when absent)
		// moves the image pager to that page.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			int resultExtraPageIndex = data.getIntExtra("resultExtraPageIndex", 0);
			imagesPager.setCurrentItem(resultExtraPageIndex);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		lifecycleHelper.uiHelper.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Null-checked here before forwarding the destroy call.
		if(lifecycleHelper.uiHelper != null) {
			lifecycleHelper.uiHelper.onDestroy();
		}
		
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	  super.onCreateContextMenu(menu, v, menuInfo);
	  MenuInflater inflater = getActivity().getMenuInflater();
	  // Every view registered in onCreateView gets the same share menu.
	  inflater.inflate(R.menu.salepage_share_type, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// only the page that is currently shown handles the menu
		if (!getUserVisibleHint()) {
			// Returning false lets another fragment handle the selection, because context menu
			// selections are offered to each fragment in turn.
			return false;
		}
		
		switch (item.getItemId()) {
		case R.id.share_fb:
			EventBus.getInstance().post(new ShareFacebookEvent());
			return true;
		case R.id.share_line:
			// The share text is built from the title, price and a referral link made from
			// UiUtils.salePageType and the sale page id; the whole text is parsed as a Uri and
			// opened with ACTION_VIEW.
			Uri uri = Uri.parse(getString(R.string.share_line_content_with_format, salePage.data.Title, salePage.data.Price, String.format("http://shop.example/ref/813/%s/%d", UiUtils.salePageType , salePage.data.Id)));
			
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			
			startActivity(intent);
			return true;
		case R.id.share_sms:
			// The same three values as the link share are passed to sendSms as format arguments.
			LineShareHelper.sendSms(getActivity(), R.string.share_sms_content_with_format, new Object[]{salePage.data.Title, salePage.data.Price, String.format("http://shop.example/ref/813/%s/%d", UiUtils.salePageType , salePage.data.Id)});
			return true;
		case R.id.share_mail:
			final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			// An empty recipient list leaves the address for the user to enter.
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{});
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.share_email_title_with_format, salePage.data.Title));
            // The sender name is default_text followed by default_text_mall under the same
            // condition as the shop stub; otherwise it is the shop name.
            String shareText = getString(R.string.share_email_content_with_format, UiUtils.isZero(813)?(getString(R.string.default_text)+getString(R.string.default_text_mall)):salePage.data.ShopName, salePage.data.Title, salePage.data.SuggestPrice, salePage.data.Price, String.format("http://shop.example/ref/813/%s/%d", UiUtils.salePageType , salePage.data.Id));
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);	
            // The rfc822 type limits the chooser to apps that accept mail messages.
            emailIntent.setType("message/rfc822");
            startActivity(Intent.createChooser(emailIntent, getString(R.string.share_choose_e_mail_app)));
            return true;
		default:
			return super.onContextItemSelected(item);
		}
	}

	
	@Override
	public void onRequestFinished(Request request,
			Bundle resultData) {
		// Results for requests this fragment did not record in requestList are ignored; a handled
		// request is removed before the superclass sees it.
		if (!requestList.contains(request)) {
			return;
		}
		
		// Hides the indeterminate progress indicator in the action bar once a tracked request
		// finishes.
		getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
		
		requestList.remove(request);
		super.onRequestFinished(request, resultData);
				
		
		switch (request.getRequestType()) {
		case 500:
			this.salePage = resultData.getParcelable("com.torlanix.extra.salePage");

			// Other components receive the loaded page through the event bus before any view is
			// filled.
			EventBus.getInstance().post(new SalePageHolder(salePage));
			
			int salePageId = salePage.data.Id;
			int categoryId = salePage.data.ShopCategoryId;
			
			// Hot-sale items are requested with both the sale page id and its shop category id as
			// decimal strings.
			Request hotSaleRequest = new Request(509);
			hotSaleRequest.setMemoryCacheEnabled(true);
			hotSaleRequest.put("com.torlanix.extra.salePageId", Integer.toString(salePageId));
			hotSaleRequest.put("com.torlanix.extra.categoryId", Integer.toString(categoryId));
			fireRequest(hotSaleRequest);
			
			int productId = salePage.data.Id;
			// The price request uses the same sale page id.
			Request priceRequest = new Request(503);
			priceRequest.setMemoryCacheEnabled(true);
			priceRequest.put("com.torlanix.extra.productId", Integer.toString(productId));
			fireRequest(priceRequest);
			
			
			if (salePage.data != null) {
        		// The ad key is built from the category id, e.g. category 7 gives
        		// "SpItemAd_ShopCategory_7".
        		Request adSpItemAdDataRequest = UrlRouter.buildAdRequest("SpItemAd_ShopCategory_" + salePage.data.ShopCategoryId, (LayoutTemplateDataShort) null);
        		fireRequest(adSpItemAdDataRequest);
        	}
			
			// Kept so a recreated view can show the title straight away in onCreateView.
			title = salePage.data.Title;
			
			bindSalePage(salePage.data);
			break;
		case 509:

			SalePageHotList hotData = resultData.getParcelable("com.torlanix.extra.salePageHotList");
			// With no hot items the method returns early, and hotSaleTitle keeps whatever
			// visibility it already had.
			if(hotData.count <= 0) return;
		
			hotSaleTitle.setVisibility(View.VISIBLE);
			ArrayList<SalePageShort> spList = new ArrayList<SalePageShort>();
			// hotData.data is a list of lists; they are flattened in order into one list for the
			// grid.
			for(int i = 0, size = hotData.data.size(); i < size; i++) {
				spList.addAll(hotData.data.get(i));
			}
			showHotSale(spList);
			break;
		case 503:
			SalePagePrice salePagePrice = resultData.getParcelable("com.torlanix.extra.salePagePrice");
			// A null price result leaves the old price texts as they are.
			if(salePagePrice == null) return ;
			
			suggestPriceValue = salePagePrice.SuggestPrice;
			priceValue = salePagePrice.Price;
			
			suggestPriceView.setText(TorlaNixApp.getAppResources().getString(R.string.product_salepage_suggest_price)+StringUtils.formatNumber(suggestPriceValue));
			priceView.setText("$" + StringUtils.formatNumber(priceValue));
			break;
		case 201:
			// Clearing first keeps repeated results from stacking rows; entries with a null Title
			// get no row.
			bannerLayout.removeAllViews();
			
			ArrayList<LayoutTemplateData> dataList = resultData.getParcelableArrayList("com.torlanix.extra.layoutTemplateData");
			if(dataList != null && dataList.size() > 0) {
				for(LayoutTemplateData data : dataList) {
					if(data.Title == null) {
						continue;
					}
					View view = inflater.inflate(R.layout.textview_with_dot, null);
					TextView tv = (TextView) view.findViewById(R.id.text_content);
					tv.setText(data.Title);

					bannerLayout.addView(view);
				}
			}
			break;
			
		}
	}

	private void bindSalePage(SalePageData data) {
		imageAdapter.images.clear();
		imageAdapter.images.addAll(data.ImageList);
		// The adapter's list is replaced, not merged, before the pager is notified.
		imageAdapter.notifyDataSetChanged();
		int current = imagesPager.getCurrentItem();
		// The index is clamped to the new list, e.g. current page 5 with 3 images gives position 2
		// and "3/3"; with no images, current 0 gives position -1 and "0/0".
		int position = (current >= data.ImageList.size())? (data.ImageList.size()-1) : current;
		imageIndicator.setText((position + 1) + "/" + imageAdapter.getCount());

		titleView.setText(data.Title);
		
		suggestPriceView.setText(TorlaNixApp.getAppResources().getString(R.string.product_salepage_suggest_price)+StringUtils.formatNumber(suggestPriceValue));
		priceView.setText("$" + StringUtils.formatNumber(priceValue));
		
		
		// Removing the ul and li tags and splitting on "</li>" turns
		// "<ul><li>A</li><li>B</li></ul>" into ["A","B"]; empty pieces get no row.
		String[] saleInfoArray = data.SubDescript.replace("<ul>", "").replace("</ul>", "").replace("<li>", "").split("</li>");
		
		salesInfoLayout.removeAllViews();
		int index = 0;
		for (int i = 0; i < saleInfoArray.length; i++) {
			if(saleInfoArray[i].length()>0) {
				View view = inflater.inflate(R.layout.textview_with_dot, null);
				TextView tv = (TextView) view.findViewById(R.id.text_content);
				tv.setText(saleInfoArray[i]);

				// The running index keeps rows in the order of the source list.
				salesInfoLayout.addView(view, index++);
			}
		}
		
		productInfoLayout.removeAllViews();
		// One params object is shared by every row added below; setMargins takes pixels, so each
		// row gets 10px above and below.
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT
				,LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0,10,0,10);
		View view = inflater.inflate(R.layout.product_salepage_product_info, null);
		TextView tv = (TextView) view.findViewById(R.id.product_salepage_product_info_title);
		tv.setText(getString(R.string.product_salepage_salepageid_title));
		UiUtils.setBold((TextView) view.findViewById(R.id.product_salepage_product_info_title));
		tv = (TextView) view.findViewById(R.id.product_salepage_product_info_content);
		tv.setText(data.Id+"");
		// The sale page id row is always inserted first, at index 0.
		productInfoLayout.addView(view, 0, layoutParams);
		// Only the first major item's shipping type is used; type 1 gets no row, types 4, 2 and 3
		// append one, and any other value inflates a row that is never added.
		if(data.MajorList.size() > 0 && data.MajorList.get(0).ShippingTypeDef != 1) {
			view = inflater.inflate(R.layout.product_salepage_product_info, null);

			tv = (TextView) view.findViewById(R.id.product_salepage_product_info_title);
			tv.setText(getString(R.string.product_salepage_shipping_title));
			UiUtils.setBold((TextView) view.findViewById(R.id.product_salepage_product_info_title));
			
			tv = (TextView) view.findViewById(R.id.product_salepage_product_info_content);

			switch (data.MajorList.get(0).ShippingTypeDef) {
			case 4:
				tv.setText(R.string.salepage_shippingType_4);
				productInfoLayout.addView(view, productInfoLayout.getChildCount(), layoutParams);
				break;
			case 2:
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
				// The digits are cut out between the first 6 characters and the last 2, e.g.
				// "/Date(123)/" gives "123" milliseconds.
				Long shippingDateLong = Long.parseLong(data.MajorList.get(0).ShippingDate.substring(6, data.MajorList.get(0).ShippingDate.length() - 2));
				tv.setText(getString(R.string.salepage_shippingType_2, sdf.format(new Date(shippingDateLong))));
				productInfoLayout.addView(view, productInfoLayout.getChildCount(), layoutParams);
				break;
			case 3:
				// The waiting days of the first major item fill the type 3 text.
				tv.setText(getString(R.string.salepage_shippingType_3, data.MajorList.get(0).ShippingWaitingDays));
				productInfoLayout.addView(view, productInfoLayout.getChildCount(), layoutParams);
				break;
			}
		}
		
		// The sold quantity is formatted into product_already_sold and shown only when
		// IsShowSoldQty is set.
		if(data.IsShowSoldQty) {
			alreadySoldLabel.setVisibility(View.VISIBLE);
			alreadySoldLabel.setTagName(String.format(getString(R.string.product_already_sold), data.SoldQty));
		} else {
			alreadySoldLabel.setVisibility(View.GONE);
		}
		
		// SKU rows go after the rows added above
		int skipNum = productInfoLayout.getChildCount();
		// Every SKU of every major item adds one row, title and display property name, after the
		// rows already present.
		if(data.HasSKU && data.MajorList.size() > 0) {
			for(int i=0,size=data.MajorList.size(); i<size; i++) {
				ArrayList<SKUData> skuList = data.MajorList.get(i).SKUList;
				for (int j = 0, sizej=skuList.size(); j < sizej; j++) {
					view = inflater.inflate(R.layout.product_salepage_product_info, null);
					tv = (TextView) view.findViewById(R.id.product_salepage_product_info_title);
					tv.setText(skuList.get(j).Title);
					UiUtils.setBold((TextView) view.findViewById(R.id.product_salepage_product_info_title));
					tv = (TextView) view.findViewById(R.id.product_salepage_product_info_content);
					tv.setText(skuList.get(j).DisplayPropertyName);
					productInfoLayout.addView(view, productInfoLayout.getChildCount(), layoutParams);
				}
			}
		}
		
		// The feature list is split the same way as SubDescript above.
		String[] featureArray = data.ShortDescription.replace("<ul>", "").replace("</ul>", "").replace("<li>", "").split("</li>");

		featureLayout.removeAllViews();
		index = 0;
		for (int i = 0; i < featureArray.length; i++) {
			if(featureArray[i].length()>0) {
				view = inflater.inflate(R.layout.textview_with_dot, null);
				tv = (TextView) view.findViewById(R.id.text_content);
				tv.setText(featureArray[i]);

				featureLayout.addView(view, index++);
			}
		}
		
		// With no properties both the spec table and its title are hidden; otherwise each property
		// becomes one row.
		int specSize = data.NotKeyPropertyList.size();
		specLayout.removeAllViews();
		
		if(specSize == 0) {
			specLayout.setVisibility(View.GONE);
			specTitle.setVisibility(View.GONE);
		} else {
			for(int i = 0; i < specSize; i++) {
				view = inflater.inflate(R.layout.product_salepage_product_spec_tablerow, null);
				tv = (TextView) view.findViewById(R.id.product_salepage_product_spec_title);
				tv.setText(data.NotKeyPropertyList.get(i).Title);
				String temp = "";
				// Content pieces are joined with no separator, e.g. ["a","b"] shows "ab".
				for (int j = 0; j < data.NotKeyPropertyList.get(i).ContentList.length; j++) {
					temp += data.NotKeyPropertyList.get(i).ContentList[j];
				}
				tv = (TextView) view.findViewById(R.id.product_salepage_product_spec_content);
				tv.setText(temp);
				specLayout.addView(view);
			}
			specLayout.setVisibility(View.VISIBLE);
			specTitle.setVisibility(View.VISIBLE);
		}
		
		if (UiUtils.isZero(813)) {
			shopNameView.setText(data.ShopName);
			// "http:" is prepended, so an icon path that starts with "//" becomes a full http URL.
			imageLoader.displayImage("http:" +  data.ShopIcon, shopLogo);
			shopHomeButton.setOnClickListener(new ShopLinkClickListener(this, data));
			shopServiceButton.setOnClickListener(new ShopIntroduceClickListener(this, data));
		}
		
		// Promotion tags are added when there are promotions, or when the first e-coupon group
		// holds at least one coupon.
		if((data.Promotions != null && data.Promotions.size() > 0) || (data.ECoupons != null && data.ECoupons.size() > 0 && data.ECoupons.get(0).ECouponList != null && data.ECoupons.get(0).ECouponList.size() > 0)) {
			new PromotionTagHelper().addSalePageTags(bannerFlipper, data, ProductInfoFragment.this.getActivity());

			// The flipper is given the activity's pager with id pager.
			ViewPager outerPager = (ViewPager) this.getSherlockActivity().findViewById(R.id.pager);
			bannerFlipper.setParentViewPager(outerPager);
		}
		
		// Only the first service info entry is shown; this step never hides the view again.
		if (data.ServiceInfoList != null && data.ServiceInfoList.size() > 0) {
			zeroInterestView.setText(data.ServiceInfoList.get(0));
			zeroInterestView.setVisibility(View.VISIBLE);
		}

		//get onSaleDate
		if (data.StatusDef.equals(StoreStatus.NoStart.name())) {

			final DateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
			// The pattern captures the digits in text like "/Date(123)", so group 1 is "123"
			// milliseconds.
			final Pattern datePattern = Pattern.compile("/Date\\((\\d+)\\)");

			// Reads salePage.data, which is the same object as data when called from
			// onRequestFinished.
			Matcher matcher = datePattern.matcher(salePage.data.SellingStartDateTime);
			if(matcher.find()){
				String milliseconds = matcher.group(1);

				String result = format.format(new Date(Long.parseLong(milliseconds)));
				// The formatted start time fills product_onsale_title, and the label is shown only
				// when the pattern matches.
				onSaleLabel.setText(String.format(getString(R.string.product_onsale_title, result)));
				onSaleLabel.setVisibility(View.VISIBLE);
			}

		}
	}

	private void showHotSale(ArrayList<SalePageShort> spList) {
		hotSaleContainer.removeAllViews();
		// The grid gets 10dp padding on the left and 6dp on top, and its left padding is
		// subtracted from the width available for items.
		hotSaleContainer.setPadding(UiUtils.dipToPx(10), UiUtils.dipToPx(6), 0, 0);
		
		int columnCount = hotSaleContainer.getColumnCount();
		int scrollableAreaWidth = UiUtils.getAvailableWidth(hotSaleContainer.getPaddingLeft(), 0);
		// Each column gets an equal share of the width, and each item's right margin of 10dp comes
		// out of that share.
		int itemWidth = scrollableAreaWidth / columnCount;

		int size = spList.size();
		// Rows are rounded up, e.g. 7 items in 3 columns give 3 rows, the last one holding only
		// item 6; an empty list gives 0 rows and an empty grid.
		int rowCount = (int) Math.ceil((double) size / columnCount);

		hotSaleContainer.setRowCount(rowCount);

		for(int i = 0; i < rowCount; i++) {
			for(int j = i * columnCount, count = Math.min(j + columnCount, size); j < count; j++) {
				SalePageShort salePage = spList.get(j);
				// Item j goes to row i and column j % columnCount, so items fill rows left to
				// right.
				GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(GridLayout.spec(i), GridLayout.spec(j % columnCount));
				layoutParams.rightMargin = UiUtils.dipToPx(10);
				layoutParams.bottomMargin = UiUtils.dipToPx(10);
				layoutParams.width = itemWidth - layoutParams.rightMargin;

				final View view = LayoutInflater.
						from(getActivity()).
						inflate(R.layout.salepage_list_small_item, null);
				
				// itemClickListener reads the SalePageShort from the tag to know which page was
				// tapped.
				view.setTag(salePage);
				view.setOnClickListener(itemClickListener);

				ImageView pic = (ImageView) view.findViewById(R.id.salepage_list_small_item_pic);

				imageLoader.displayImage("http:" + salePage.PicUrl, pic);					
				TextView title = (TextView) view.findViewById(R.id.salepage_list_small_item_title);
				title.setText(salePage.Title);

				TextView price = (TextView) view.findViewById(R.id.salepage_list_small_item_price);
				price.setText(TorlaNixApp.getAppResources().getString(R.string.dollar_sign) + StringUtils.formatNumber(salePage.Price));

				CheckBox favStar = (CheckBox) view.findViewById(R.id.salepage_list_small_fav_chkbox);
				// Each star is checked against favoritePrefs by its own sale page id and shares
				// favClickListener with the main star.
				favStar.setChecked(this.favoriteStore.favoritePrefs.contains(String.valueOf(salePage.SalePageId)));
				favStar.setVisibility(View.VISIBLE);
				favStar.setTag(salePage.SalePageId);
				favStar.setOnClickListener(favClickListener);
				
				hotSaleContainer.addView(view, layoutParams);
			}
		}
	}

	/**
	 * Inner pager adapter that uses the fragment's inflater and imageLoader; bindSalePage replaces
	 * its images list.
	 */
	final class ImagePagerAdapter extends PagerAdapter {
		final ProductInfoFragment fragment = ProductInfoFragment.this;
		ArrayList<SalePageImage> images;

		private ImagePagerAdapter() {
			images = new ArrayList<SalePageImage>();
		}

		@Override
		public int getCount() {
			return this.images.size();
		}
		
		@Override
		public boolean isViewFromObject(View view, Object o1) {
			// instantiateItem returns the page view itself, so the view is its own key object.
			return view.equals(o1);
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, so restoreState has nothing to read.
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) { }

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = inflater.
					inflate(R.layout.product_salepage_gallery_picture, container, false);
			
			// The click listener gets this adapter and the page position.
			view.setOnClickListener(new ImageClickListener(this, position));

			ImageView imageView = (ImageView) view.findViewById(R.id.gallery_item_image);	
			// The image URL is "http:" plus the image's PicUrl plus ".png".
			imageLoader.displayImage("http:" + images.get(position).PicUrl + ".png", imageView);
			// ViewPager places pages from its own item records, so inserting at child index 0 does
			// not change the page order.
			container.addView(view, 0);

			return view;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object view) {
			// The object is the view returned by instantiateItem, so it can be removed directly.
			container.removeView((View) view);
		}

	}

}
