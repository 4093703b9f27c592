/*
 * Turns favourite-checkbox changes for one sale page into requests and passes them to the ready
 * listener. Favouriting builds a type 800 request with the page id and shop id 813; unfavouriting
 * uses a request built by UrlRouter.
 */
package app.shop;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.SalePageShort;
import com.torlanix.data.model.apiparams.SalePageItemValues;
import com.torlanix.shop.s000813.R;

public class SalePageRequest implements FavoriteCheckBox.DataInterface
{
	/**
	 * Exposes the horizontal-list style attribute ids as constants.
	 */
	public static final int absHListViewStyleId   = R.attr.hlv_absHListViewStyle;
	public static final int listPreferredItemWidthId = R.attr.hlv_listPreferredItemWidth;
	public static final int    listViewStyleId                = R.attr.hlv_listViewStyle;

	private SalePageShort        salePage;
	private RequestReadyListener callback;

	/**
	 * Leaves salePage and callback null, so both checkbox callbacks need the two-argument
	 * constructor.
	 */
	public SalePageRequest()
	{

	}

	public SalePageRequest( SalePageShort salePage, RequestReadyListener callback )
	{
		this.salePage = salePage;
		this.callback = callback;
	}

	@Override
	public final void onFavorite()
	{
		SalePageItemValues salePageItemValues = new SalePageItemValues();
		salePageItemValues.salePageId = String.valueOf( salePage.SalePageId );
		// The shop id is fixed and must agree with the 813 passed on unfavourite.
		salePageItemValues.shopId = "813";

		RequestReadyListener getCalback = this.callback;

		// Type 800 replies are the ones FavoriteStore treats as a completed add.
		Request traceRequest = new Request( 800 );
		traceRequest.setMemoryCacheEnabled( true );
		traceRequest.put( "com.torlanix.extra.salePageItem", salePageItemValues );

		getCalback.onRequestReady( traceRequest );
	}

	@Override
	public final void onUnfavorite()
	{
		Request salePageRequest = UrlRouter.buildShopLocationRequestSalePage( salePage.SalePageId, 813 );
		callback.onRequestReady( salePageRequest );
	}

}
