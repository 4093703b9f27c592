/*
 * Operation run by a DataDroid RequestService to fetch sender data for one e-coupon. It builds a
 * GET URL from the coupon id and sender id carried in the request and executes it. It then parses
 * the JSON body with the shared Gson instance and returns the parsed object as a Parcelable in a
 * result Bundle.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.ECouponFBSenderDataRoot;

public final class RequestParams implements RequestService.Operation{
	/**
	 * Keys under which the requester places the int coupon id and the string sender id in the
	 * Request.
	 */
	public static String ECOUPON_ID_KEY = "com.ecoupon.id";
	public static String FB_ID_KEY = "com.fb.id";
	@Override
	public Bundle execute(Context context, Request request) {

		UiUtils.checkCallerStack("url http://ecoupon.shop.example/Webapi/ECoupon/GetMemberFBSenderData/?eCouponId=" + request.getInt(ECOUPON_ID_KEY) + "senderFBId=" + request.getString(FB_ID_KEY));
        NetworkConnection networkConnection = new NetworkConnection(context,
				"http://ecoupon.shop.example/Webapi/ECoupon/GetMemberFBSenderData/?eCouponId=" +request.getInt(ECOUPON_ID_KEY) + "&senderFBId="+ request.getString(FB_ID_KEY));
		networkConnection.setMethod(NetworkConnection.Method.GET);
		NetworkConnection.ConnectionResult result = networkConnection.execute();
		UiUtils.checkCallerStack( "result " +  result.body);

		String jsonStr = result.body;
		// Gson throws on a body that is not valid JSON, so a malformed reply ends the operation
		// with an exception instead of a result.
		ECouponFBSenderDataRoot cardList = AppUrls.gson.fromJson(jsonStr, ECouponFBSenderDataRoot.class);

        // Prepare the ResultReceiver's result Bundle
        Bundle resultBundle = new Bundle();

        // Prepare the data to send back to the requester
        resultBundle.putParcelable("com.torlanix.extra.get.member.fb.data", cardList);

        return resultBundle;
    }
		
}
