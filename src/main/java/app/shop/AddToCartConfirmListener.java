/*
 * Dialog button handler that sends the cart item view's current sale-page values as a request
 * through that view's requester.
 */
package app.shop;

import android.content.DialogInterface;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.apiparams.SalePageItemValues;

final class AddToCartConfirmListener implements
		DialogInterface.OnClickListener {

	private CartItemView salePageView;

	AddToCartConfirmListener(CartItemView salePageView) {
		super();
		this.salePageView = salePageView;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		// Runs for whichever button was pressed and sends nothing when the view has no requester;
		// otherwise a type 906 request carries freshly built values.
		if (this.salePageView.requester != null) {
			SalePageItemValues salePageItemValues = this.salePageView
					.createSalePageItemValues();

			RequestSender requester = this.salePageView.requester;
			Request request = new Request(906);
			request.put("com.torlanix.extra.salePageItem",
					salePageItemValues);
			request.setMemoryCacheEnabled(true);
			requester.fireRequest(request);
		}
	}

}
