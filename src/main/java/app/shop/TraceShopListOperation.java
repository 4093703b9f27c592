/*
 * Background operation that POSTs with no parameters to the trace-shop list endpoint and parses
 * the JSON body with the shared Gson into a TraceShopList. It returns that object as a Parcelable
 * under "com.torlanix.extra.traceShopList". The incoming request's extras are never read.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.TraceShopList;

public final class TraceShopListOperation implements RequestService.Operation
{
	@Override
	public final Bundle execute(Context context, Request request)
	{
		NetworkConnection connection = new NetworkConnection(context, "https://webapi.shop.example/webapi/TraceShopList/GetDataList/");
		connection.setMethod(NetworkConnection.Method.POST);
		final NetworkConnection.ConnectionResult result = connection.execute();
		final String body = result.body;
		TraceShopList resultObject = AppUrls.gson.fromJson(body, TraceShopList.class);

		Bundle resultBundle = new Bundle();
		resultBundle.putParcelable("com.torlanix.extra.traceShopList", resultObject);
		return resultBundle;
	}
}
