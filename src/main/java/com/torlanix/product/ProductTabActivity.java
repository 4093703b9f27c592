package com.torlanix.product;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.View;

import com.facebook.widget.FacebookDialog;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.SalePage;
import com.torlanix.shop.s000813.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.shop.AlertDialogBuilder;
import app.shop.EventBus;
import app.shop.FacebookHelper;
import app.shop.FinishProductDialogListener;
import app.shop.ProductDialogClickListener;
import app.shop.ProductInfoFragment;
import app.shop.SalePageButtonsView;
import app.shop.SalePageDeliverInfoFragment;
import app.shop.SalePageDescFragment;
import app.shop.SalePageHolder;
import app.shop.ShareFacebookEvent;
import app.shop.StoreStatus;
import app.shop.UiUtils;
import app.shop.ViewPagerHolder;

/**
 * The product page: tabs for the sale page (ProductInfoFragment), its description (SalePageDescFragment) and its
 * delivery and payment info (SalePageDeliverInfoFragment) over R.id.pager, with the add-to-cart / buy-now buttons below.
 * Extras: com.torlanix.product.extra.salePageId, ...categoryId, ...categoryType (handed on to the tabs).
 */
public class ProductTabActivity extends ViewPagerHolder implements SalePageButtonsView.OnButtonClickListener {

	private SalePageButtonsView buttonsView;
	private FacebookHelper facebookHelper;
	private SalePage salePage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_tab);

		facebookHelper = new FacebookHelper(this);
		facebookHelper.uiHelper.onCreate(savedInstanceState);

		buttonsView = (SalePageButtonsView) findViewById(R.id.product_salepage_buttons);
		buttonsView.setOnButtonClickListener(this);

		addBrowseRecord(getIntent().getIntExtra("com.torlanix.product.extra.salePageId", 0));
	}

	/** The recently viewed list (HistoryFragment's tabs) reads these ids, last viewed last, from the shared preference. */
	private void addBrowseRecord(int salePageId) {
		SharedPreferences prefs = getSharedPreferences("com.torlanix.shared.preference", Context.MODE_MULTI_PROCESS);
		StringBuilder record = new StringBuilder();
		for (String id : prefs.getString("com.torlanix.browse.record", "").split(",")) {
			if (!id.trim().equals("") && !id.equals(String.valueOf(salePageId))) {
				record.append(id).append(',');
			}
		}
		record.append(salePageId);
		prefs.edit().putString("com.torlanix.browse.record", record.toString()).commit();
	}

	/** The tabs go in once ViewPagerHolder has found R.id.pager (adding the first tab selects it). */
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		addTab(getString(R.string.product_tab_title_info), ProductInfoFragment.class, extras);
		addTab(getString(R.string.product_tab_title_desc), SalePageDescFragment.class, extras);
		addTab(getString(R.string.product_tab_title_deliver), SalePageDeliverInfoFragment.class, extras);
	}

	@Override
	public void onResume() {
		super.onResume();
		facebookHelper.uiHelper.onResume();
		EventBus.getDefault().register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		facebookHelper.uiHelper.onPause();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		facebookHelper.uiHelper.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		facebookHelper.uiHelper.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		facebookHelper.uiHelper.onActivityResult(requestCode, resultCode, data, facebookHelper.callback);
	}

	/** The sale page loaded by ProductInfoFragment (request 500): bind the buttons and ask for its status. */
	public void onEvent(SalePageHolder holder) {
		salePage = holder.salePage;
		buttonsView.setSalePage(salePage);

		Request request = new Request(501);
		request.put("com.torlanix.extra.productId", Integer.toString(salePage.data.Id));
		fireRequest(request);
	}

	/** The Facebook item of ProductInfoFragment's share menu. */
	public void onEvent(ShareFacebookEvent event) {
		shareToFacebook();
	}

	private void shareToFacebook() {
		if (salePage == null) {
			return;
		}
		FacebookDialog.ShareDialogBuilder builder = new FacebookDialog.ShareDialogBuilder(this)
				.setName(salePage.data.Title)
				.setCaption(salePage.data.ShopName)
				.setDescription(salePage.data.SubTitle)
				.setLink(String.format("http://shop.example/ref/813/%s/%d", UiUtils.salePageType, salePage.data.Id));
		if (salePage.data.ImageList != null && salePage.data.ImageList.size() > 0) {
			builder.setPicture("http:" + salePage.data.ImageList.get(0).PicUrl + ".png");
		}
		facebookHelper.uiHelper.trackPendingDialogCall(builder.build().present());
	}

	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
		if (!mRequestList.contains(request)) {
			return;
		}
		mRequestList.remove(request);
		setSupportProgressBarIndeterminateVisibility(false);

		switch (request.getRequestType()) {
		case 501:
			StoreStatus status = (StoreStatus) resultData.getSerializable("com.torlanix.extra.salePageStatus");
			switch (status) {
			case Normal:
				buttonsView.setMode(salePage.data.IsShareToBuy ? 1 : 2);
				break;
			case NoStart:
				buttonsView.setMode(3);
				break;
			case SoldOut:
				buttonsView.setMode(4);
				break;
			case UnListing:
				new AlertDialogBuilder(this)
						.setMessageRes(R.string.product_dialog_unlisting_message)
						.setPositiveButton(android.R.string.ok, new FinishProductDialogListener(this))
						.show2();
				break;
			case IsClosed:
				new AlertDialogBuilder(this)
						.setMessageRes(R.string.product_dialog_closed_message)
						.setPositiveButton(android.R.string.ok, new FinishProductDialogListener(this))
						.show2();
				break;
			}
			break;
		}
	}

	/** Share to buy: sharing the page on Facebook unlocks the cart buttons. */
	@Override
	public void onShare2BuyClick(View v) {
		shareToFacebook();
		buttonsView.setIsShare(true);
		buttonsView.setMode(1);
	}

	/** Notify me: offers a calendar reminder for the moment the sale page goes on sale. */
	@Override
	public void onProductNotStartClick(View v) {
		new AlertDialogBuilder(this)
				.setMessageRes(R.string.product_dialog_selling_reminder_message)
				.setPositiveButton(android.R.string.ok, new ProductDialogClickListener(this))
				.setNegativeButton(android.R.string.cancel, null)
				.show2();
	}

	/** The reminder dialog's OK: opens the calendar with an event at the selling start time of the sale page. */
	public static void clearSelection(ProductTabActivity activity) {
		SalePage salePage = activity.salePage;
		Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI);
		intent.putExtra(CalendarContract.Events.TITLE, salePage.data.Title);
		Matcher matcher = Pattern.compile("/Date\\((\\d+)\\)").matcher(salePage.data.SellingStartDateTime);
		if (matcher.find()) {
			intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, Long.parseLong(matcher.group(1)));
		}
		activity.startActivity(intent);
	}
}
