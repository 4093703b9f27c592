/*
 * Bottom button bar for a sale page that shows either add-to-cart and buy-now buttons or a single
 * status button, depending on the mode number passed to setMode. init inflates the layout into
 * this view, gives each CartButton its product-page mode and registers this view as their
 * add-to-cart listener. That listener's two callbacks show and dismiss a processing dialog.
 * setSalePage passes the page to both cart buttons. setOnButtonClickListener must be called before
 * setMode, because setMode attaches status-button click handlers only when a listener is already
 * set.
 */
package app.shop;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.torlanix.data.model.SalePage;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;

public class SalePageButtonsView extends LinearLayout implements
        RequestManager.RequestListener, CartButton.AddToCartListener {
	/**
	 * The request-manager callbacks check this list with contains before removing, so a request
	 * that is not in it is ignored.
	 */
	private ArrayList<Request> pendingRequests;
	private ShopRequestManager requestManager;

	private CartButton addCartButton;
	private CartButton buyNowButton;
	private Button statusButton;
	private ProgressDialog progressDialog;

    public SalePage salePage;
	OnButtonClickListener listener;

	/**
	 * When true, mode 1 shows the cart buttons instead of the share-to-buy status button; it must
	 * be set before setMode to take effect.
	 */
	private boolean isShare = false;


	public SalePageButtonsView(Context context) {
		super(context);
		init();
	}

	public SalePageButtonsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public SalePageButtonsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}


	/**
	 * Shared by all three constructors. With attachToRoot set to true, the inflated layout becomes
	 * children of this LinearLayout, so the buttons are found through the returned view.
	 */
	private void init() {
		progressDialog=new ProgressDialog(getContext());
		pendingRequests = new ArrayList<Request>();
		requestManager = ShopRequestManager.getInstance(getContext());

		View v = LayoutInflater.from(getContext()).inflate(R.layout.product_info_bottom_button, this, true);

		statusButton = (Button) v.findViewById(R.id.product_salepage_allstatus_btn);
		addCartButton = (CartButton) v.findViewById(R.id.product_salepage_add_shoppingcart_btn);
		addCartButton.setMode(new CartButton.AddToCartMode.ProductPageAddToCartMode());
		buyNowButton = (CartButton) v.findViewById(R.id.product_salepage_buynow_btn);
		buyNowButton.setMode(new CartButton.AddToCartMode.ProductPageBuyNowMode());

		addCartButton.setonAddShoppingCartListener(this);
		buyNowButton.setonAddShoppingCartListener(this);
	}

	/**
	 * Does not change which buttons are visible; setMode does that.
	 */
	public void setSalePage(SalePage salePage) {
		addCartButton.setSalePage(salePage);
		buyNowButton.setSalePage(salePage);

		this.salePage=salePage;

	}

	public void setIsShare(boolean status){
		isShare = status;
	}

	/**
	 * <ul>
	 * <li>1：顯示分享購買按鈕（分享模式下改顯示購物按鈕）</li>
	 * <li>2：顯示購物按鈕</li>
	 * <li>3：顯示「上架通知」</li>
	 * <li>4：顯示售完</li>
	 * </ul>
	 */
	public void setMode(int mode) {

		// Mode numbers other than 1 to 4 change nothing. Mode 1 in share mode shows the cart
		// buttons. Otherwise mode 1 shows the status button with background level 3 and empty
		// text, and a click calls onShare2BuyClick.
		if (mode == 1) {
			if(isShare){
				showCartButtons();
				return;
			}
			addCartButton.setVisibility(View.GONE);
			buyNowButton.setVisibility(View.GONE);

			statusButton.setVisibility(View.VISIBLE);
			statusButton.getBackground().setLevel(3);
			statusButton.setText("");
			statusButton.setEnabled(true);
			if (listener != null) {
				statusButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						listener.onShare2BuyClick(v);

					}
				});
		    }
		} else if (mode == 2) {
            showCartButtons();
		} else if (mode == 3) {
			addCartButton.setVisibility(View.GONE);
			buyNowButton.setVisibility(View.GONE);

			statusButton.setVisibility(View.VISIBLE);
			// Background levels 1, 2 and 3 select the status button's look for notify-me, sold-out
			// and share-to-buy respectively.
			statusButton.getBackground().setLevel(1);
			statusButton.setText(R.string.btn_label_selling_notify_me);
			statusButton.setTextColor(getResources().getColor(R.color.font_sellpage_Calendar));
			statusButton.setEnabled(true);
			// Without a listener, the button is still shown and enabled, but no new click handler
			// is attached.
			if (listener != null) {
				statusButton.setOnClickListener(new NotifyMeClickListener(this));
		    }
		} else if (mode == 4) {
			addCartButton.setVisibility(View.GONE);
			buyNowButton.setVisibility(View.GONE);

			statusButton.setVisibility(View.VISIBLE);
			statusButton.getBackground().setLevel(2);
			statusButton.setText(R.string.btn_label_soldout);
			// Sold-out state: the status button is disabled and no click handler is set.
			statusButton.setEnabled(false);
		}

	}
	public void setOnButtonClickListener(OnButtonClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Hides the status button and shows both cart buttons, but only addCartButton is explicitly
	 * re-enabled.
	 */
	private void showCartButtons() {
		addCartButton.setVisibility(View.VISIBLE);
		buyNowButton.setVisibility(View.VISIBLE);
		statusButton.setVisibility(View.GONE);
		addCartButton.setEnabled(true);

	}


	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Unregisters from the shared request manager so it stops calling back into a detached
		// view.
		this.requestManager.removeRequestListener(this);

	}

	@Override
	public void onRequestFinished(Request request, Bundle resultData) {

		if (pendingRequests.contains(request)) {
			pendingRequests.remove(request);

			request.getRequestType();

		}

	}

	@Override
	public void onRequestConnectionError(Request request, int statusCode) {
		if (pendingRequests.contains(request)) {
			pendingRequests.remove(request);


		}
	}

	@Override
	public void onRequestDataError(Request request) {
		if (pendingRequests.contains(request)) {
			pendingRequests.remove(request);

		}
	}

	@Override
	public void onRequestCustomError(Request request, Bundle resultData) {
		if (pendingRequests.contains(request)) {
			pendingRequests.remove(request);
		}
	}

	@Override
	public void getTrackingLabel() {
		// Add-to-cart callback that shows the processing dialog unless it is already showing, so
		// repeated calls open only one dialog.
		if(progressDialog!=null&&!progressDialog.isShowing()){

			progressDialog.setTitle(R.string.add_cart_data_processing);
			progressDialog.show();
		}
    }

	@Override
	public void getAction() {
		// Paired callback that dismisses the dialog only if it is showing.
		if(progressDialog!=null&&progressDialog.isShowing()){

			progressDialog.dismiss();
		}
    }


	/**
	 * Implemented by the host screen; onShare2BuyClick is fired by the mode-1 status button.
	 */
	public interface OnButtonClickListener {
		void onShare2BuyClick(View v);
		void onProductNotStartClick(View v);
	}





}
