/*
 * Shows a sale page's SKU picker: options, picture, price and quantity before adding to the cart.
 * onCreate reads the SalePageData from the intent and fills SkuSelector with lookup tables
 * (property sets, SKU ids, per-option pictures), then builds one button row per SKU property.
 * onResume fetches the current price (503) and selling quantities (505); their answers update the
 * price labels and SkuSelector. SkuSelector calls back through onSelectionChanged and
 * onImageChanged, which reset the quantity, enable or select option buttons, and swap the picture.
 * The add-to-cart answer (900) shows a toast, then finishes or navigates on.
 */
package app.shop;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.ReturnCode;
import com.torlanix.data.model.SKUData;
import com.torlanix.data.model.SKUPropertySet;
import com.torlanix.data.model.SKUPropertySetWithPic;
import com.torlanix.data.model.SalePageData;
import com.torlanix.data.model.SalePageImage;
import com.torlanix.data.model.SalePagePrice;
import com.torlanix.shop.s000813.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class SalePageSkuActivity extends RequestActivity
	implements SkuSelector.SkuSelectionListener {

	final String tag = this.getClass().getSimpleName();
	SkuSelector skuManager;

	ProgressDialog progressDialog;
	private LayoutInflater layoutInflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	private ImageView salePageImage;

	private TextView priceView;
	private TextView suggestPriceView;
	TextView totalPriceView;

	TextView qtyView;
	ImageButton plusButton;
	ImageButton minusButton;
	private LinearLayout skuPropertyLayout;

	/**
	 * Unit price used for the total; replaced by the value from request 503.
	 */
	int price;
	SalePageData salePage;
	private CartButton.ShopInfo shopInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.salepage_sku);

		layoutInflater = LayoutInflater.from(this);

		Intent intent = getIntent();
		// The intent must carry the sale page; every later step reads it.
		salePage = (SalePageData) intent.getParcelableExtra("com.torlanix.product.extra.salePageData");

		price = salePage.Price;

		skuManager = new SkuSelector(this);

		// index the SKU property sets and their pictures
		SkuSelector manager = skuManager;
		SalePageData data = salePage;
		// The indexing below runs only when there is at least one major list; otherwise
		// SkuSelector's tables are left as they are.
		if (data.MajorList != null && data.MajorList.size() > 0) {
			if (data.MajorList.size() > 0) {
				manager.skuList = data.MajorList.get(0).SKUList;
			}
			manager.enabled = data.HasSKU;
			SparseArray<String> picUrls = new SparseArray<>();
			manager.imageUrlMap = new HashMap<>();
			// Starting value so the first image is always indexed unless its Id is itself -999;
			// only consecutive images with the same Id are skipped.
			int lastImageId = -999;
			if (manager.enabled) {
				for (SalePageImage image : data.ImageList) {
					if (lastImageId != image.Id) {
						picUrls.put(image.Id, image.PicUrl);
						lastImageId = image.Id;
						// The "SalePage" image becomes the default picture shown before any option
						// is chosen.
						if (image.Type.equals("SalePage")) {
							manager.defaultImageKey = image.PicUrl;
						}
					}
					if (image.Type.equals("SaleProductSKU")) {
						// Only the first segment of the name set is a key; for example "Red / L"
						// stores the URL under "Red".
						String[] names = image.SKUPropertyNameSet.split("/");
						manager.imageUrlMap.put(names[0].trim(), image.PicUrl);
					}
				}
			} else if (data.ImageList.size() > 0) {
				SalePageImage image = data.ImageList.get(0);
				picUrls.put(image.Id, image.PicUrl);
			}
			// When SKUs are off, only the first image's URL is kept, keyed by its Id.
			manager.propertySetMap = new HashMap<>();
			manager.skuIdMap = new SparseArray<>();
			manager.indexList = new ArrayList<>();
			for (SKUPropertySet set : data.SKUPropertySetList) {
				SKUPropertySetWithPic pic = new SKUPropertySetWithPic();
				pic.GoodsSKUId = set.GoodsSKUId;
				pic.OnceQty = set.OnceQty;
				pic.PropertyNameSet = set.PropertyNameSet;
				pic.PropertySet = set.PropertySet;
				pic.SaleProductSKUId = set.SaleProductSKUId;
				// Uses the SKU's own picture when one was indexed, else the picture stored under
				// the sale page Id, which may be null.
				if (manager.enabled && picUrls.get(set.SaleProductSKUId) != null) {
					pic.PicUrl = picUrls.get(set.SaleProductSKUId);
				} else {
					pic.PicUrl = picUrls.get(data.Id);
				}
				// Three tables: name set to full property set, SKU id to name set, and the list of
				// SKU ids later sent with request 505.
				manager.propertySetMap.put(set.PropertyNameSet, pic);
				manager.skuIdMap.put(set.SaleProductSKUId, pic.PropertyNameSet);
				manager.indexList.add(Integer.valueOf(set.SaleProductSKUId));
			}
			// A ";" in the first name set means two property dimensions, so two selection slots;
			// this needs a non-empty property set list.
			if (data.SKUPropertySetList.get(0).PropertyNameSet.contains(";")) {
				manager.selectedValues = new String[]{"", ""};
			} else {
				manager.selectedValues = new String[]{""};
			}
		}

		progressDialog = new ProgressDialog(this);
		salePageImage = (ImageView) this.findViewById(R.id.addcart_image);

		TextView title = (TextView) this.findViewById(R.id.addcart_title);
		UiUtils.setBold(title);
		title.setText(salePage.Title);

		suggestPriceView = (TextView) this.findViewById(R.id.addcart_suggest_price);
		// The suggested price is shown struck through beside the current price.
		UiUtils.setStrikeThrough(suggestPriceView);

		suggestPriceView.setText(TorlaNixApp.getAppResources().getString(R.string.product_salepage_suggest_price)
			+ StringUtils.formatNumber(salePage.SuggestPrice));

		priceView = (TextView) this.findViewById(R.id.addcart_price);
		priceView.setText(TorlaNixApp.getAppResources().getString(R.string.product_salepage_suggest_price)
			+ StringUtils.formatNumber(salePage.Price));

		skuPropertyLayout = (LinearLayout) this.findViewById(R.id.addcart_skuproperty_layout);

		minusButton = (ImageButton) this.findViewById(R.id.addcart_btn_qty_minus);
		plusButton = (ImageButton) this.findViewById(R.id.addcart_btn_qty_plus);
		QtyClickListener qtyClickListener = new QtyClickListener(this);
		minusButton.setOnClickListener(qtyClickListener);
		plusButton.setOnClickListener(qtyClickListener);

		qtyView = (TextView) this.findViewById(R.id.addcart_qty);
		// The quantity starts at 1; onSelectionChanged resets it to 1 on each change.
		qtyView.setText("1");
		qtyView.addTextChangedListener(new QtyTextWatcher(this));

		totalPriceView = (TextView) this.findViewById(R.id.addcart_total_price);

		Button confirmBtn = (Button) this.findViewById(R.id.salepage_sku_confirm_btn);
		confirmBtn.setOnClickListener(new AddToCartClickListener(this));

		// Needs layoutInflater and skuPropertyLayout, both set above.
		buildSkuViews();

		shopInfo = new CartButton.ShopInfo(salePage.ShopId, salePage.ShopName);
		// set the action bar title
		UrlRouter.setActionBarTitle(this, R.string.actionbar_title_add2cart);
	}

	@Override
	protected void onStart() {
		super.onStart();
		UrlRouter.sendScreenViewWithCustomData("商品中繼頁");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both requests are sent again on every resume, so price and stock are refreshed after
		// returning to this screen.
		int salePageId = salePage.Id;
		Request request = new Request(503);
		request.setMemoryCacheEnabled(true);
		request.put("com.torlanix.extra.productId", Integer.toString(salePageId));
		fireRequest(request);

		ArrayList<Integer> list = skuManager.indexList;
		request = new Request(505);
		request.setMemoryCacheEnabled(true);
		// The SKU ids built in onCreate are sent as one string.
		request.put("com.torlanix.extra.productIds", UiUtils.listToPlainString(list));
		fireRequest(request);
	}

	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
		// Answers not fired by this activity are dropped.
		if (!mRequestList.contains(request)) { // if not response of this
																						// page, drop it
			return;
		}

		this.setSupportProgressBarIndeterminateVisibility(false);
		mRequestList.remove(request);

		switch (request.getRequestType()) {
			case 505: { // selling quantities
			ArrayList skuPropertySetList = resultData
				.getParcelableArrayList("com.torlanix.extra.sellingQtyList");
			// Passes the fresh selling quantities to SkuSelector.
			skuManager.updateQuantities(skuPropertySetList);
			break;
		}
			case 900: { // add to cart

			// Dismissed first so the dialog never outlives the request, whatever the result.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			ReturnCode returnCode = (ReturnCode) resultData.getParcelable("com.torlanix.extra.returnCode");

			// API0001 is success; API0002 shows the server's own message; anything else, including
			// no return code, shows the generic failure.
			if (returnCode != null && returnCode.ReturnCode.equals(ReturnCodeEnum.API0001.toString())) {
				UiUtils.showToast(this, getString(R.string.add_cart_success));
				EventBus.getDefault().postSticky("onCartAddItemSuccess");
				UrlRouter.sendEvent("ui_action", "button_press", "確認加入購物車");
			} else if (returnCode != null && returnCode.ReturnCode.equals(ReturnCodeEnum.API0002.toString())) {
				UiUtils.showToast(this, returnCode.Message);
			} else {
				UiUtils.showToast(this, getString(R.string.add_cart_fail));
			}

			// Navigation happens after every outcome, success or not: an ADD_TO_CART action just
			// closes this screen, other entries move on.
			if (getIntent().getAction().equals("com.torlanix.product.ADD_TO_CART")) {
				finish();
			} else {
				// With the fixed shop id 813 the choice is between the cart and home.
				if (UiUtils.isZero(813)) {
					UrlRouter.openShoppingCart(this, shopInfo.shopId, shopInfo.shopName);
				} else {
					// Go to home.
					UrlRouter.openHomeTarget(this);
				}
			}

			break;
		}
			case 503: { // sale page price
			SalePagePrice salePagePrice = (SalePagePrice) resultData
				.getParcelable("com.torlanix.extra.salePagePrice");
			// Stored so later quantity changes use the server price.
			price = salePagePrice.Price;

			suggestPriceView.setText(TorlaNixApp.getAppResources().getString(R.string.product_salepage_suggest_price)
				+ StringUtils.formatNumber(salePagePrice.SuggestPrice));

			// enlarge, colour and embolden the amount after the label
			Resources resources = TorlaNixApp.getAppResources();
			SpannableString priceText = new SpannableString(resources.getString(R.string.product_salepage_price)
				+ StringUtils.formatNumber(salePagePrice.Price));
			// Styling starts at character 3, so it covers only the amount when the price label is
			// exactly three characters long.
			priceText.setSpan(new AbsoluteSizeSpan(20, true), 3, priceText.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			priceText.setSpan(new ForegroundColorSpan(resources.getColor(R.color.font_color_price)), 3,
				priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			priceText.setSpan(new StyleSpan(Typeface.BOLD), 3, priceText.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			this.priceView.setText(priceText);

			try {
				// Total is price times quantity; for example 250 and 3 give 750.
				int qty = Integer.parseInt(qtyView.getText().toString());
				totalPriceView.setText(getString(R.string.dollar_sign) + StringUtils.formatNumber(price * qty));
			} catch (Exception ex) {
				// Any non-numeric quantity, such as empty text, shows a total of 0 instead.
				totalPriceView.setText(getString(R.string.add_cart_total_price_format, 0));
			}
			break;
		}
		}
	}

	/**
	 * Does nothing for pages without SKUs or without a major list; otherwise adds one titled block
	 * of option buttons per property.
	 */
	private void buildSkuViews() {
		if (!salePage.HasSKU) {
			return;
		}
		if (salePage.MajorList.size() <= 0) {
			return;
		}
		ArrayList<SKUData> skuList = salePage.MajorList.get(0).SKUList;

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 10, 0, 10);
		params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

		for (int i = 0; i < skuList.size(); i++) {
			View skuLayout = layoutInflater.inflate(R.layout.salepage_addcart_sku_property, null);

			TextView title = (TextView) skuLayout.findViewById(R.id.addcart_sku_property_title);
			title.setText(skuList.get(i).Title);

			AdapterLinearLayout layout = (AdapterLinearLayout) skuLayout
				.findViewById(R.id.addcart_sku_property_btn_layout);
			SkuPropertyAdapter adapter = new SkuPropertyAdapter(this, skuList.get(i).PropertyList, skuManager);
			layout.setAdapter(adapter);

			for (int j = 0; j < skuList.get(i).PropertyList.size(); j++) {
				LayoutInflater inflater = layoutInflater;
				// Width estimate per button is the adapter's getViewCount() plus 15.
				int buttonWidth = layout.adapter.getViewCount() + 15;
				Button button = layout.adapter.createButton(inflater, j);
				// start a new row when the button does not fit into the current one
				if (layout.columnWidth + buttonWidth > layout.itemWidth) {
					// Wraps to a new row: with itemWidth 300, columnWidth 290 and buttonWidth 20,
					// 310 exceeds 300, so a fresh row starts and columnWidth becomes 20.
					layout.columnWidth = 0;
					LinearLayout row = new LinearLayout(layout.context);
					row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
					row.setOrientation(LinearLayout.HORIZONTAL);
					layout.container = row;
					layout.addView(layout.container);
				}
				layout.columnWidth += buttonWidth;
				layout.container.addView(button);
				// Each button is handed back to the adapter once placed.
				layout.adapter.recycleView(button);
			}

			// The tag is the property index, and the block is inserted at that same index so
			// updateSkuButtons can find it with getChildAt.
			layout.setTag(i);

			skuPropertyLayout.addView(skuLayout, i);
		}
	}

	@Override
	public final void onSelectionChanged() {
		// A new option choice always resets the quantity to 1.
		qtyView.setText("1");
		int skuCount = skuPropertyLayout.getChildCount();
		// Only one or two property rows are handled; any other count leaves the buttons unchanged.
		if (skuCount == 1) {
			updateSkuButtons(0, false);
		} else if (skuCount == 2) {
			// Options of the first property never get disabled.
			updateSkuButtons(0, true);
			updateSkuButtons(1, false);
		}
	}

	@Override
	public final void onImageChanged(String imageUrl) {
		// Loads the picture for the chosen option into the image view.
		imageLoader.displayImage(imageUrl, salePageImage);
	}

	/**
	 * Sets each option button's state from SkuSelector's status for that property row, found by
	 * the button's string tag.
	 */
	private void updateSkuButtons(int skuIndex, boolean isMajor) {
		ViewGroup skuViewGroup = (ViewGroup) skuPropertyLayout.getChildAt(skuIndex);
		AdapterLinearLayout layout = (AdapterLinearLayout) skuViewGroup
			.findViewById(R.id.addcart_sku_property_btn_layout);

		for (View button : layout.adapter.getItemViews()) {
			String tag = (String) button.getTag();
			int status = skuManager.getOptionStatus(skuIndex, tag);
			switch (status) {
				case 34: // selected
					button.setEnabled(true);
					button.setSelected(true);
					break;
				case 17: // normal
					button.setEnabled(true);
					button.setSelected(false);
					break;
				// Unavailable options stay clickable in the major row and are disabled in the
				// other row.
				case 51: // unavailable
					if (isMajor) {
						button.setEnabled(true);
						button.setSelected(false);
					} else {
						button.setEnabled(false);
						button.setSelected(false);
					}
					break;
				// Unknown statuses are treated as normal.
				default:
					button.setEnabled(true);
					button.setSelected(false);
			}
		}
	}

}
