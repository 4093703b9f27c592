/*
 * Background operation that forwards a location log entry to the server: eight string extras from
 * the request become POST form fields, and the raw response body comes back in the result bundle.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class O2OLogOperation implements RequestService.Operation {
	@Override
	public final Bundle execute(Context context, Request request) {
		ArrayList<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
		// Each form field takes the value of the request extra with the same key.
		parameters.add(new BasicNameValuePair("lbs_id", request.getString("lbs_id")));
		parameters.add(new BasicNameValuePair("location_id", request.getString("location_id")));
		parameters.add(new BasicNameValuePair("is_open", request.getString("is_open")));
		parameters.add(new BasicNameValuePair("time", request.getString("time")));
		parameters.add(new BasicNameValuePair("lat", request.getString("lat")));
		parameters.add(new BasicNameValuePair("lon", request.getString("lon")));
		parameters.add(new BasicNameValuePair("device_guid", request.getString("device_guid")));
		parameters.add(new BasicNameValuePair("version", request.getString("version")));

		NetworkConnection networkConnection =
				new NetworkConnection(context, "https://api.shop.example/o2o/api/lbs/log");
		// Sent as a POST, so the pairs travel as form parameters in the request body.
		networkConnection.setMethod(NetworkConnection.Method.POST);
		networkConnection.setParameters(parameters);

		NetworkConnection.ConnectionResult connectionResult = networkConnection.execute();
		// The body is logged and returned unparsed under the O2OLOG extra, leaving its reading to
		// whoever receives the bundle.
		UiUtils.checkCallerStack("O2O LOG Operation:" + connectionResult.body);
		String jsonResult = connectionResult.body;
		Bundle resultBundle = new Bundle();
		resultBundle.putString("com.torlanix.extra.O2OLOG", jsonResult);
		return resultBundle;
	}

}
