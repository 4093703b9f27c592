/*
 * Background operation that POSTs the request's shopId string as a form parameter to the
 * trace-shop delete endpoint. It reports under the "com.torlanix.extra.traceShopDel" key whether
 * the response counts as success.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class TraceShopDeleteOperation implements RequestService.Operation
{
	@Override
	public final Bundle execute(Context context, Request request)
	{
		ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		list.add(new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.shopId")));
		
		NetworkConnection connection = new NetworkConnection(context, "https://webapi.shop.example/webapi/TraceShopList/DeleteItem/");
		connection.setParameters(list);
		connection.setMethod(NetworkConnection.Method.POST);
		final NetworkConnection.ConnectionResult result = connection.execute();
		// Success requires a body of zero or more "" pairs followed only by whitespace. For
		// example, an empty body, "" or "" plus a newline gives true; any other text gives false.
		final String body = result.body;
		// 回應為空字串時表示刪除成功
		boolean deleteResult = body.matches("(\"\")*(\\s*)");

		Bundle resultBundle = new Bundle();
		resultBundle.putBoolean("com.torlanix.extra.traceShopDel", deleteResult);
		return resultBundle;
	}
}
