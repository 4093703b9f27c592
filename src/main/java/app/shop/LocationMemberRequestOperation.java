/*
 * Sends a POST to the add-location-member endpoint, with seven values read from the incoming
 * Request as parameters, and waits for the reply. The raw JSON body then goes to BeaconInfoParser,
 * which returns it as a Bundle under the beacon-info key. As a RequestService.Operation, it is run
 * by the request service with the Request that carries those values.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.LocationWizardBeaconInfoRoot;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class LocationMemberRequestOperation implements RequestService.Operation {

	@Override
    public final Bundle execute(Context context, Request request){
		NetworkConnection connection;
		String url = "https://webapi.shop.example/webapi/Location/AddLocationMemberRequest";
		ArrayList<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
		// The server-side parameter names differ from the Request keys, so both must change
		// together; for example, the locationId extra is sent as "locationid".
		param.add(new BasicNameValuePair("uuid", request.getString("com.torlanix.extra.locationwizard.uuid")));
		param.add(new BasicNameValuePair("major", request.getString("com.torlanix.extra.locationwizard.major")));
		param.add(new BasicNameValuePair("minor", request.getString("com.torlanix.extra.locationwizard.minor")));
		param.add(new BasicNameValuePair("locationid", request.getString("com.torlanix.extra.locationwizard.locationId")));
		param.add(new BasicNameValuePair("memberid", request.getString("com.torlanix.extra.locationwizard.memberId")));
		param.add(new BasicNameValuePair("requestType", request.getString("com.torlanix.extra.locationwizard.requestType")));
		// couponId is the only value read as an int, and it is sent as its decimal text; for
		// example, 42 becomes "42".
		param.add(new BasicNameValuePair("couponId", String.valueOf(request.getInt("com.torlanix.extra.locationwizard.couponId"))));
		connection = new NetworkConnection(context, url);
		connection.setParameters(param);
		connection.setMethod(NetworkConnection.Method.POST);
		// execute blocks until the response arrives; only the body is kept and the status is not
		// checked here.
		String json = connection.execute().body;
		// The url is passed along with the JSON, the result key and the model class that the body
		// is parsed into.
		return BeaconInfoParser.toParcelableBundle(json,  "com.torlanix.extra.locationwizard_beaconInfo",  LocationWizardBeaconInfoRoot.class, url);
    }

}
