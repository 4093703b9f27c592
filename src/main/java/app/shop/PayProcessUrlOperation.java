/*
 * DataDroid operation for online payment: it posts the shopping-cart value as the form parameter
 * "shoppingcart", parses the JSON reply into a ReturnCode through AppUrls.gson, and returns it in
 * a Bundle under the return-code extra key.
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

/**
 * 線上付款,取得網頁付款畫面
 */
public final class PayProcessUrlOperation implements RequestService.Operation {

	@Override
	public final Bundle execute(Context context, Request request) {
		
		// The cart value taken from the request extra is sent unchanged as the single form field.
		String shoppingCartUri = request.getString("com.torlanix.extra.shoppingCart");
		
		ArrayList<BasicNameValuePair> valuePairs = new ArrayList<BasicNameValuePair>();
		valuePairs.add(new BasicNameValuePair("shoppingcart", shoppingCartUri));
		
		
		String url = "https://webapi.shop.example/webapi/PayV2/RequestPayProcessUrl";
		NetworkConnection networkConnection = new NetworkConnection(context, url);
		networkConnection.setParameters(valuePairs);
		networkConnection.setMethod(NetworkConnection.Method.POST);

		String responseText = networkConnection.execute().body;
		
		// The whole response body is parsed as one ReturnCode object, with no separate check of
		// the HTTP status.
		ReturnCode postResult = AppUrls.gson.fromJson(responseText, ReturnCode.class);
		
		Bundle bundle = new Bundle();
		bundle.putParcelable("com.torlanix.extra.returnCode", postResult);
		return bundle;
	}
}
