/*
 * Fetches the shopping-cart count for one shop. The shop id from the request is POSTed to the
 * cart-count web API, and the response body is parsed as a JSON integer. The count is stored in
 * the cart-count preferences and announced with a ShoppingCartCountEvent. Returns null, so callers
 * get no result bundle.
 */
package app.shop;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.event.ShoppingCartCountEvent;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class ShoppingCartCountOperation
		implements
			RequestService.Operation {

	@Override
	public final Bundle execute(Context context, Request request) {
		ArrayList<BasicNameValuePair> parameters = new ArrayList<>();
		parameters.add(new BasicNameValuePair("shopId", request
				.getString("com.torlanix.extra.shopId")));

		NetworkConnection networkConnection = new NetworkConnection(context,
				"https://webapi.shop.example/webapi/ShoppingCartV2/GetCount");
		networkConnection.setMethod(NetworkConnection.Method.POST);
		networkConnection.setParameters(parameters);

		NetworkConnection.ConnectionResult result = networkConnection.execute();

		CartCountHelper.CartCountReader reader = new CartCountHelper.CartCountReader(
				context);

		// The body must be a bare JSON number such as 3; otherwise this line throws and nothing is
		// stored.
		int count = AppUrls.gson.fromJson(result.body, Integer.class);

		SharedPreferences.Editor mEditor = reader.preferences.edit();
		if (reader.preferences.contains(CartCountHelper.CartCountReader.countKey)) {
			mEditor.remove(CartCountHelper.CartCountReader.countKey);
		}
		mEditor.putInt(CartCountHelper.CartCountReader.countKey, count);
		// commit writes synchronously, so the new count is stored before the event below is
		// posted.
		mEditor.commit();

		EventBus.getDefault().post(new ShoppingCartCountEvent());

		return null;
	}
	
}
