/*
 * A request-service operation that reads a shop id, code and GUID from the request under the three
 * public keys, posts them as form parameters to the e-coupon URL, and parses the JSON reply with
 * the shared Gson instance into a ReturnCode. That ReturnCode is parcelled into the returned
 * bundle. Callers must fill all three keys before the operation runs.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.google.gson.Gson;
import com.torlanix.data.model.ReturnCode;

import java.util.HashMap;

public final class CouponKeys implements RequestService.Operation {
    public static String SHOP_ID_KEY = "com.shopid";
    public static String CODE_KEY = "com.code";
    public static String GUID_KEY = "com.guid";

	@Override
	public final Bundle execute(Context context, Request request) {
		String urlStr = "https://ecoupon.shop.example/WebApi/ECoupon/SetMemberECouponByCode/?";
		int shopId = request.getInt(SHOP_ID_KEY);
		String code = request.getString(CODE_KEY);
		String id = request.getString(GUID_KEY);
		UiUtils.checkCallerStack("url " + urlStr + "ShopId=" + String.valueOf(shopId + "&Code=" + code + "&GUID=" + id));
		NetworkConnection connection = new NetworkConnection(context, urlStr);
		HashMap<String, String> parameters = new HashMap<String, String>();
		// The values travel as POST parameters, not as a query string, even though the base URL
		// ends in "?".
		parameters.put("ShopId", String.valueOf(shopId));
		parameters.put("Code", code);
		parameters.put("GUID", id);
		connection.setParameters(parameters);
		connection.setMethod(NetworkConnection.Method.POST);
		NetworkConnection.ConnectionResult result = connection.execute();
		UiUtils.checkCallerStack("result " + result.body);
		Gson gson = AppUrls.gson;
		String bodyString = result.body;
		// Gson returns null for an empty body, so the bundle can carry a null ReturnCode.
		ReturnCode returnCode = gson.fromJson(bodyString, ReturnCode.class);
		Bundle bundle = new Bundle();
		// Callers read the result back under this key.
		bundle.putParcelable("com.torlanix.extra.pickby.code", returnCode);
		return bundle;
	}
}
