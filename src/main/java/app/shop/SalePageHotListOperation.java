/*
 * Service operation that fetches a sale page's hot list. It sends the request's sale page id and a
 * sort value to an address ending in the request's category id. It then parses the response body
 * with the shared Gson instance and returns the result as a Parcelable inside a Bundle.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.SalePageHotList;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Gets the hot list.
 */
public final class SalePageHotListOperation implements RequestService.Operation {

	/**
	 * 下載熱賣頁面的 JSON 資料。
	 */
	@Override
	public Bundle execute(final Context context, final Request request) {

		/* Build the request parameters */
		ArrayList<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("sid", request
				.getString("com.torlanix.extra.salePageId")));
		// The sort parameter is whatever SortType.c's toString() returns.
		nameValuePairs.add(new BasicNameValuePair("o", SortType.c.toString()));

		NetworkConnection networkConnection;
		// The category id is appended to the path without encoding, so it must be usable as a
		// single path segment.
		networkConnection = new NetworkConnection(context,
				"http://cdn1.mall.example/webapi/salePage/GetSalePageHotListByShopCategoryId/"
						+ request.getString("com.torlanix.extra.categoryId"));
		networkConnection.setParameters(nameValuePairs);
		NetworkConnection.ConnectionResult result = networkConnection.execute();

		// Gson returns null for a null body, so in that case the returned Bundle holds a null hot
		// list.
		SalePageHotList salePageHotListResponse = AppUrls.gson.fromJson(
				result.body, SalePageHotList.class);
		Bundle resultData = new Bundle();
		resultData
				.putParcelable("com.torlanix.extra.salePageHotList", salePageHotListResponse);

		return resultData;
	}
}
