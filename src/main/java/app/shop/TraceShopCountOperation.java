/*
 * Asks the server for the number of tracked shops with a POST that carries no parameters. It
 * returns the count, parsed from the JSON body, as an int in the result bundle.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

public final class TraceShopCountOperation implements RequestService.Operation {
		
	@Override
	public final Bundle execute(Context context, Request request) {
		NetworkConnection networkConnection = new NetworkConnection(context,
			"https://webapi.shop.example/webapi/TraceShopList/GetCount/");
		networkConnection.setMethod(NetworkConnection.Method.POST);

		NetworkConnection.ConnectionResult connectionResult = networkConnection.execute();
		
		final String json = connectionResult.body;
		Integer TraceShopCount  = AppUrls.gson.fromJson(json, Integer.class);
		
		Bundle bundle = new Bundle();
		// A body that Gson reads as null, such as an empty one, leaves TraceShopCount null, and
		// unboxing it here throws NullPointerException.
		bundle.putInt("com.torlanix.extra.traceShopCount", TraceShopCount);
		return bundle;
	}
}
