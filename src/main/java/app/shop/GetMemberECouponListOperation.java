/*
 * DataDroid operation that POSTs to the member e-coupon list endpoint for one shop, passes the URL
 * and the response body to UiUtils.checkCallerStack, and returns the body parsed by the shared
 * Gson as an ECouponMemberList in a Bundle.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.ECouponMemberList;

public final class GetMemberECouponListOperation implements RequestService.Operation {

	@Override
	public final Bundle execute(Context context, Request request) {
		// No parameters are set on the connection, so the shop id in the query string is all the
		// request sends; a missing id is sent as the text null.
		NetworkConnection networkConnection = new NetworkConnection(context,
                "http://ecoupon.shop.example/WebApi/ECoupon/GetMemberECouponList/?" +
                        "ShopId=" + request.getString("bundle.extra.shop.id")
        );
        UiUtils.checkCallerStack("url http://ecoupon.shop.example/WebApi/ECoupon/GetMemberECouponList/?" 
        		+ "ShopId=" + request.getString("bundle.extra.shop.id")
        		);
        
        networkConnection.setMethod(NetworkConnection.Method.POST);
        NetworkConnection.ConnectionResult result = networkConnection.execute();
        UiUtils.checkCallerStack("result " + result.body);
        String json = result.body;
		ECouponMemberList root = AppUrls.gson.fromJson(json, ECouponMemberList.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("com.torlanix.extra.membercouponlist", root);
        return bundle;
	}

}
