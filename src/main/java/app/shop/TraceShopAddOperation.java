/*
 * Adds a shop to the user's tracked-shop list by POSTing its shopId. It reports success as a
 * boolean in the result bundle, judged only by the shape of the response body.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;

public final class TraceShopAddOperation implements RequestService.Operation {

	@Override
	public final Bundle execute(Context context, Request request) {

		List<BasicNameValuePair> postdata  = new ArrayList<BasicNameValuePair>();
		postdata.add(new BasicNameValuePair(
			"shopId", 
			request.getString("com.torlanix.extra.shopId")));
		
		NetworkConnection networkConnection = new NetworkConnection(context, 
			"https://webapi.shop.example/webapi/TraceShopList/InsertItem/");
		
		networkConnection.setParameters(postdata);
		networkConnection.setMethod(NetworkConnection.Method.POST);
		NetworkConnection.ConnectionResult connRetVal = networkConnection.execute();		
		String json = connRetVal.body;
		
		// A blank body or only empty quotes counts as success.
		Pattern p = Pattern.compile("(\"\")*(\\s*)");
		Matcher m = p.matcher(json);		
		Bundle b = new Bundle();

		// matches() requires the whole body to fit the pattern. An empty body, a body of two
		// double quotes, or such quotes followed by whitespace give true. Whitespace before the
		// quotes, or any other text, gives false.
		if (m.matches())
			b.putBoolean("com.torlanix.extra.traceShopAdd", true);
		else 
			b.putBoolean("com.torlanix.extra.traceShopAdd", false);

		return b;
	}
}
