/*
 * POSTs a new cart quantity taken from the request's qty extra and returns the server's
 * ReturnCode, parsed from the JSON response, in a Bundle.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.ReturnCode;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class UpdateCartQtyOperation implements RequestService.Operation {

	@Override
	public final Bundle execute(Context context, Request request) {		
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// The quantity is sent as the string stored in the request, with no parsing or range
		// check; a missing extra gives a null value.
		params.add(new BasicNameValuePair("qty", request.getString("com.torlanix.extra.qty")));
				
		String url = "https://webapi.shop.example/webapi/ShoppingCartV3/UpdateShoppingCartQty";
		NetworkConnection networkConnection = new NetworkConnection(context, url);
		networkConnection.setParameters(params);
		networkConnection.setMethod(NetworkConnection.Method.POST);
		
		String jsonString = networkConnection.execute().body;
		
		ReturnCode result = AppUrls.gson.fromJson(jsonString, ReturnCode.class);
		
		Bundle resultData = new Bundle();
		// Uses the same returnCode extra key as CheckWifiBindingOperation.
		resultData.putParcelable("com.torlanix.extra.returnCode", result);
		
		return resultData;
	}
}
