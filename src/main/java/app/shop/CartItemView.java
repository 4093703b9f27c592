/*
 * Shows one shopping-cart sale page as a row and turns its buttons into quantity changes, removals
 * and moves to favorites. onFinishInflate looks up the child views and registers this view as
 * their click listener. bindSalePage then fills those views from a ShoppingCartSalePageV3 and
 * keeps that object, which onClick later changes in place. Quantity changes and favorite moves go
 * out as requests through the optional requester. Opening or closing the quantity panel is
 * reported to the optional listener with the SKU id.
 */
package app.shop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.ShoppingCartSalePageV3;
import com.torlanix.data.model.ShoppingCartTag;
import com.torlanix.data.model.apiparams.SalePageItemValues;
import com.torlanix.data.model.apiparams.ShoppingCartUpdateQtyValue;
import com.torlanix.shop.s000813.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CartItemView extends LinearLayout implements View.OnClickListener {
    /**
     * Set from outside; while it is null, quantity and favorite clicks change only local state and
     * send no request.
     */
    RequestSender requester;
    /**
     * Set from outside and may stay null, in which case opening or closing the panel notifies
     * nobody.
     */
    CartItemListener listener;
    /**
     * The object passed to bindSalePage; onClick edits its Qty directly, so the change shows on
     * that same object.
     */
    private ShoppingCartSalePageV3 salePageItem;
    private int shopId;
    private ImageView picView;
    private TextView titleView;
    private TextView skuView;
    private TextView priceView;
    private TextView deliveryTagView;
    private TextView promoTagView;
    private TextView soldOutPrompt;
    private ViewGroup buttonContainer;
	private Button qtyButton;
	private ViewGroup qtyPanel;
	private Button finishButton;
    private Button minusButton;
	private TextView qtyLabel;
    private Button plusButton;
	
	public CartItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
    }

	/**
	 * Constructor used when the row is inflated from XML.
	 */
	public CartItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

		picView = (ImageView) this.findViewById(R.id.pic);
        titleView = (TextView) this.findViewById(R.id.title);
        skuView = (TextView) this.findViewById(R.id.sku);
        priceView = (TextView) this.findViewById(R.id.price);
        deliveryTagView = (TextView) this.findViewById(R.id.delivery_tag);
        promoTagView = (TextView) this.findViewById(R.id.promo_tag);
        soldOutPrompt = (TextView) this.findViewById(R.id.soldout_prompt);
        buttonContainer = (ViewGroup) this.findViewById(R.id.button_container);
		qtyButton = (Button) this.findViewById(R.id.qty_btn);
		qtyButton.setOnClickListener(this);
        
		qtyPanel = (ViewGroup) this.findViewById(R.id.qty_panel);
		// The panel's buttons and label are looked up inside qtyPanel rather than across the whole
		// row.
		finishButton = (Button) qtyPanel.findViewById(R.id.finish_btn);
		finishButton.setOnClickListener(this);
        minusButton = (Button) qtyPanel.findViewById(R.id.minus_btn);
        minusButton.setOnClickListener(this);
        qtyLabel = (TextView) qtyPanel.findViewById(R.id.qty_label);
        plusButton = (Button) qtyPanel.findViewById(R.id.plus_btn);
        plusButton.setOnClickListener(this);
        
        // The remove and favorite buttons are not kept in fields; onClick matches them by resource
        // id.
        View removeButton = this.findViewById(R.id.remove_btn);
        removeButton.setOnClickListener(this);
        
        View addToFavButton = this.findViewById(R.id.fav_btn);
        addToFavButton.setOnClickListener(this);
        
    }

	/**
	 * Fills every child view from the given item and sets whether the quantity panel or the normal
	 * button row is showing. TagsV2 must not be null, since its size is read.
	 */
	final void bindSalePage(int shopId, ShoppingCartSalePageV3 salePageItem, boolean isQtyPanelVisible) {
    	this.shopId = shopId;
    	this.salePageItem = salePageItem;
    	
		ImageLoader imageLoader = ImageLoader.getInstance();
        // The image URL from the model is prefixed with the http scheme before loading.
        imageLoader.displayImage("http:" + this.salePageItem.PicUrl, this.picView);
        titleView.setText(this.salePageItem.Title);
        skuView.setText(this.salePageItem.SKUPropertyDisplay);
        priceView.setText(StringUtils.dollarSign + StringUtils.formatNumber(this.salePageItem.Price));
        // Both tags start hidden and appear only when a tag of the matching type is in TagsV2; if
        // several tags share a type, the last one wins.
        deliveryTagView.setVisibility(View.GONE);
        promoTagView.setVisibility(View.GONE);

        int numberOfFeatures = this.salePageItem.TagsV2.size();
        for(int currentFeatureIndex = 0; currentFeatureIndex < numberOfFeatures; currentFeatureIndex++) {
        	ShoppingCartTag currentFeatureItem = this.salePageItem.TagsV2.get(currentFeatureIndex);
        	
        	if (currentFeatureItem.TypeDef.equals(ProductFeature.StoreDelivery.name())) {
        		deliveryTagView.setText(currentFeatureItem.TypeDefDesc);
        		GradientDrawable tagIcon = (GradientDrawable) deliveryTagView.getBackground();
                // Color.parseColor throws IllegalArgumentException for an unparseable color
                // string, and the tag's background must be a GradientDrawable for the cast to
                // hold.
                tagIcon.setColor(Color.parseColor(currentFeatureItem.Color));
        		deliveryTagView.setVisibility(View.VISIBLE);
        	}
        	if (currentFeatureItem.TypeDef.equals(ProductFeature.Promotion.name())) {
        		promoTagView.setEnabled(currentFeatureItem.IsMatchCondition);
        		promoTagView.setText(currentFeatureItem.TypeDefDesc);
        		// A promotion whose condition is not met is drawn disabled, in a fixed grey
        		// instead of its own color.
        		String typeColor = currentFeatureItem.IsMatchCondition ? currentFeatureItem.Color : "#dbdbdb";
        		GradientDrawable tagIcon = (GradientDrawable) promoTagView.getBackground();
                tagIcon.setColor(Color.parseColor(typeColor));
        		promoTagView.setVisibility(View.VISIBLE);
        	}
        }

        // A quantity of zero marks the item as sold out: the SKU text and quantity button become
        // INVISIBLE, keeping their space, while the prompt appears.
        if (this.salePageItem.Qty == 0) {
    		soldOutPrompt.setVisibility(View.VISIBLE);
    		skuView.setVisibility(View.INVISIBLE);
    		qtyButton.setVisibility(View.INVISIBLE);
        } else {
    		soldOutPrompt.setVisibility(View.GONE);
    		skuView.setVisibility(View.VISIBLE);
    		qtyButton.setVisibility(View.VISIBLE);
        }

        qtyButton.setText("數量: " + this.salePageItem.Qty);
        qtyLabel.setText("數量: " + this.salePageItem.Qty);
        
        // Exactly one of the button row and the quantity panel is visible, chosen by
        // isQtyPanelVisible.
        buttonContainer.setVisibility(isQtyPanelVisible ? View.GONE : View.VISIBLE);
        qtyPanel.setVisibility(isQtyPanelVisible ? View.VISIBLE : View.GONE);
        
        // Minus is disabled at a quantity of 1 and plus at QtyLimit; for example, Qty 3 with
        // QtyLimit 3 leaves only minus enabled.
        minusButton.setEnabled(this.salePageItem.Qty != 1);
        plusButton.setEnabled(this.salePageItem.Qty != this.salePageItem.QtyLimit);
	}

	@Override
	public void onClick(final View view) {
		// Clicks are matched by view id: the quantity and finish buttons through their stored
		// fields, the rest through resource ids.
		if (view.getId() == qtyButton.getId()) {
			// Opening the panel hides the button row; the listener gets the SKU id both when the
			// panel opens and when it closes.
			buttonContainer.setVisibility(View.GONE);
			qtyPanel.setVisibility(View.VISIBLE);
			if (this.listener != null) {
				this.listener.onSkuAction(this.salePageItem.SaleProductSKUId);
			}
		}
		else if (view.getId() == finishButton.getId()) {
			qtyPanel.setVisibility(View.GONE);
			buttonContainer.setVisibility(View.VISIBLE);
			if (this.listener != null) {
				this.listener.onSkuAction(this.salePageItem.SaleProductSKUId);
			}
		}
		else if (view.getId() == R.id.minus_btn) {
			// Decrements first, then undoes a drop below 1: Qty 2 becomes 1 and a request carries
			// 1, while Qty 1 falls to 0, is reset to 1 and no request is sent.
			salePageItem.Qty--;
			if (salePageItem.Qty <= 0) {
				salePageItem.Qty = 1;
				return;
			}
			if (requester != null) {
				ShoppingCartUpdateQtyValue updateCartRequestValue = createUpdateQtyValue();
				Request request = UrlRouter.buildUpdateCartQtyRequest(updateCartRequestValue);
				requester.fireRequest(request);
			}
		}
		else if (view.getId() == R.id.plus_btn) {
			// Same pattern capped at QtyLimit: with QtyLimit 5, Qty 4 becomes 5 and is sent, while
			// Qty 5 goes to 6, is reset to 5 and nothing is sent.
			salePageItem.Qty++;
			if (salePageItem.Qty > salePageItem.QtyLimit) {
				salePageItem.Qty = salePageItem.QtyLimit;
				return;
			}
			if (requester != null) {
				ShoppingCartUpdateQtyValue updateCartRequestValue = createUpdateQtyValue();
				Request request = UrlRouter.buildUpdateCartQtyRequest(updateCartRequestValue);
				requester.fireRequest(request);
			}
		}
		else if (view.getId() == R.id.remove_btn) {
			UrlRouter.sendEvent("ui_action", "cart_remove", "刪除");
			// The click's context is cast to FragmentActivity, so this row must be hosted in one;
			// the cancel button has no listener, and the delete button's listener receives this
			// view.
			AlertDialogBuilder builder = new AlertDialogBuilder(((FragmentActivity)view.getContext()));
			builder.setTitle(R.string.shopping_cart_dialog_delete_title);
			builder.setMessageRes(R.string.shopping_cart_dialog_delete_message);
			builder.setPositiveButton(R.string.delete, new AddToCartConfirmListener(this));
			builder.setNegativeButton(android.R.string.cancel, null);
			builder.show2();
		}
		else if (view.getId() == R.id.fav_btn) {
			// The event is sent before requester is checked, so it goes out even when no request
			// follows.
			UrlRouter.sendEvent("ui_action", "cart_remove", "移入收藏");
			if (requester != null) {
				SalePageItemValues requestValues = createSalePageItemValues();
				// Request type 800 carries the item values under a single extra key, with memory
				// caching enabled.
				Request request = new Request(800);
				request.setMemoryCacheEnabled(true);
				request.put("com.torlanix.extra.salePageItem", requestValues);
				requester.fireRequest(request);
			}
		}
	}

	/**
	 * Builds the update payload from the current, already adjusted Qty, together with the page,
	 * SKU and group identifiers and the shop id from the last bind.
	 */
	private ShoppingCartUpdateQtyValue createUpdateQtyValue() {
		ShoppingCartUpdateQtyValue requestValue = new ShoppingCartUpdateQtyValue();
		requestValue.SalePageId = this.salePageItem.SalePageId;
		requestValue.ShopId = this.shopId;
		requestValue.SaleProductSKUId = this.salePageItem.SaleProductSKUId;
		requestValue.SalePageGroupSeq = this.salePageItem.SalePageGroupSeq;
		requestValue.Qty = this.salePageItem.Qty;
        return requestValue;
	}

    /**
     * The numeric ids are stored as strings, and the whole bound sale page object is attached
     * alongside them.
     */
    final SalePageItemValues createSalePageItemValues() {
    	SalePageItemValues salePageValues = new SalePageItemValues();
    	salePageValues.shopId = String.valueOf(this.shopId);
        salePageValues.salePageId = String.valueOf(this.salePageItem.SalePageId);
        salePageValues.theSalePage = this.salePageItem;
		return salePageValues;
	}

    /**
     * Callback for the quantity panel opening and closing; skuId is the bound item's
     * SaleProductSKUId.
     */
    static interface CartItemListener {
        void onSkuAction(int skuId);
    }
}
