/*
 * DataDroid operation for the mix-member e-coupon web API. It reads the e-coupon id and the slave
 * id list string from the request and sends a GET with both as query parameters. It then parses
 * the JSON body into a ReturnCode with the shared Gson and returns it in a bundle under the
 * mix.member key.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.ReturnCode;

public final class MixMemberRequestOperation implements RequestService.Operation {

	@Override
	public final Bundle execute(Context context, Request request) {
		// Retrieve the parameters of the request
		int id = request.getInt("com.ecoupon.ecoupon.id");
		String slaveIdListString = request.getString("com.ecoupon.slaveid.liststring");
		// The slave id string is appended into the query exactly as given.
		String url = "http://ecoupon.shop.example/WebApi/ECoupon/MixMemberECoupon/MixMemberECoupon/?eCouponId=" + id + "&eCouponSlaveIdListString=" + slaveIdListString;
		UiUtils.checkCallerStack("url " + url);
		final NetworkConnection connection = new NetworkConnection(context, url);
		connection.setMethod(NetworkConnection.Method.GET);
		// execute blocks until the response is available; the url and the body are both passed to
		// UiUtils.checkCallerStack.
		NetworkConnection.ConnectionResult result = connection.execute();
		UiUtils.checkCallerStack("result " + result.body);
		String jsonString = result.body;
		// Gson returns null for a null or empty body, so the bundle can hold a null ReturnCode.
		ReturnCode returnCode = AppUrls.gson.fromJson(jsonString, ReturnCode.class);		
		// Prepare the bundle that will be returned with the result.
		Bundle resultData = new Bundle();
		resultData.putParcelable("com.torlanix.extra.mix.member", returnCode);
		return resultData;
	}
}
