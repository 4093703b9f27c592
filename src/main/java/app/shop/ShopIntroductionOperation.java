/*
 * Fetches a shop's introduction for a request carrying a shop id. It sends the id as the shopid
 * parameter to a fixed web API endpoint and parses the response body with the shared Gson instance
 * into a ShopIntroduction. It returns that object in a Bundle under the key NotifyListFragment
 * reads. Connection failures leave through the declared datadroid exceptions.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.CustomRequestException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.ShopIntroduction;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class ShopIntroductionOperation implements RequestService.Operation {

	@Override
	  public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {    	
	    final String url = "http://cdn1.shop.example/webapi/Shop/GetShopintroduction/";
	    String shopId = request.getString("com.torlanix.extra.shopId");
	    ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
	    params.add(new BasicNameValuePair("shopid", shopId));

	    NetworkConnection connection = new NetworkConnection(context, url);
	    connection.setParameters(params);    	    	    	

	    String jsonStr = connection.execute().body;		
	    
	    // An empty body makes Gson return null, so a null ShopIntroduction can end up in the
	    // bundle.
	    final ShopIntroduction shopIntro = AppUrls.gson.fromJson(jsonStr, ShopIntroduction.class);

	    Bundle b = new Bundle();
	    b.putParcelable("com.torlanix.extra.shopIntroduction", shopIntro);
	    return b;
	}
}
