/*
 * Background operation that fetches one e-coupon's detail. It reads an int id from the request and
 * POSTs to the detail endpoint with that id in the query string. It then parses the JSON body with
 * the shared Gson into ECouponIncludeDetail and returns the object in a Bundle.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.ECouponIncludeDetail;

public final class ECouponDetailOperation2 implements RequestService.Operation {
	/**
	 * Request 內 ECoupon id 的參數鍵
	 */
	public static String extraId = "com.id";

	@Override
	public final Bundle execute(Context context, Request request) {
		String url = "http://ecoupon.shop.example/WebApi/ECoupon/GetECouponDetail/?id="+String.valueOf(request.getInt(extraId));
		
		UiUtils.checkCallerStack("url "+url);
		
		NetworkConnection connection = new NetworkConnection(context, url);
		connection.setMethod(NetworkConnection.Method.POST);

		NetworkConnection.ConnectionResult result = connection.execute();
		
		UiUtils.checkCallerStack("result "+result.body);
		
		final String body = result.body;
		ECouponIncludeDetail resultObject = AppUrls.gson.fromJson(body, ECouponIncludeDetail.class);

		Bundle resultBundle = new Bundle();

		// Callers read the parsed detail back from the Bundle under this Parcelable key.
		resultBundle.putParcelable("com.torlanix.extra.detail", resultObject);
		return resultBundle;
	}
}
