/*
 * Dialog button handler that builds a shop-location request from the stored sale page's SalePageId
 * and ShopId and hands it to the fragment's fireRequest. It does this on any button it is attached
 * to.
 */
package app.shop;

import android.content.DialogInterface;

import com.torlanix.data.model.TraceSalePage;

final class TraceSalePageClickListener implements DialogInterface.OnClickListener {

	private TraceSalePageFragment requestSender;
	private TraceSalePage page;
	
	TraceSalePageClickListener(TraceSalePageFragment requestSender, TraceSalePage page) {
		this.requestSender = requestSender;
		this.page = page;
	}
	
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	requestSender.fireRequest(UrlRouter.buildShopLocationRequestSalePage(
                page.SalePageId, page.ShopId));
    }
}
