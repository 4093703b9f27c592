/*
 * Requests the shopping-cart preview with no parameters, parses the JSON body into a
 * ShoppingCartPreview with the shared Gson, and returns it in a Bundle under the
 * shoppingCartPreview extra key.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.ShoppingCartPreview;

public final class ShoppingCartPreviewOperation implements RequestService.Operation {
	
	@Override
	public final Bundle execute(Context context, Request request) {		
			String url = "https://webapi.shop.example/webapi/ShoppingCartV3/GetShoppingCartPreview";
			NetworkConnection networkConnection = new NetworkConnection(context, url);
			
			// Connection and parse errors are not caught and leave execute for the request
			// service.
			String jsonString = networkConnection.execute().body;
			
			ShoppingCartPreview shoppingCartPreview = AppUrls.gson.fromJson(jsonString, ShoppingCartPreview.class);
			
			Bundle resultData = new Bundle();
			resultData.putParcelable("com.torlanix.extra.shoppingCartPreview", shoppingCartPreview);
			
			return resultData;
	}
}
