/*
 * Acts as a DataDroid request operation. It POSTs to the location member-info web API without
 * adding any parameters, then turns the response body into a Bundle that holds a
 * LocationWizardMemberInfoRoot under the crmCoupon memberInfo extra key. The URL is also passed to
 * BeaconInfoParser.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.LocationWizardMemberInfoRoot;

public final class LocationMemberInfoOperation implements RequestService.Operation {

	@Override
	public Bundle execute(Context context, Request request) {
		String url = "https://webapi.shop.example/webapi/Location/GetMemberInfo";
		// method
		NetworkConnection networkConnection =
				new NetworkConnection(context, url);
		networkConnection.setMethod(NetworkConnection.Method.POST);
		// parse
		NetworkConnection.ConnectionResult result = networkConnection.execute();
		Bundle bundle = BeaconInfoParser.toParcelableBundle(result.body,
				"com.torlanix.extra.crmCoupon.memberInfo",
				LocationWizardMemberInfoRoot.class, url);
		return bundle;
	}

}
