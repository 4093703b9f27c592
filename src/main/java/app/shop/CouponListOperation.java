/*
 * DataDroid operation that fetches one shop's coupon list with a GET request, parses the JSON body
 * into a PhpCouponList through AppUrls.gson, and returns that object's feed list in a Bundle under
 * the coupon-list extra key.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.php.PhpCouponList;

import java.lang.reflect.Type;

public final class CouponListOperation implements RequestService.Operation {

	@Override
	public final Bundle execute(Context context, Request request) {
		
		String shopId = request.getString("com.torlanix.extra.coupon.shopId");
		
		// The shop id is appended to the path unchanged, so an id of "42" requests
		// .../coupon/list/42.
		String url = "https://api2.shop.example/o2o/api/coupon/list/" + shopId;
		
		NetworkConnection networkConnection = new NetworkConnection(context, url);
		networkConnection.setMethod(NetworkConnection.Method.GET);

		String responseText = networkConnection.execute().body;

        // The TypeToken subclass supplies the full reflective type for Gson to build the coupon
        // list from.
        Type sType = new PhpCouponListTypeToken().getType();
        PhpCouponList couponList = AppUrls.gson.fromJson(responseText, sType);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("com.torlanix.extra.php.couponList", couponList.feed);
		return bundle;
	}
}
