/*
 * Fetches the user's coupons for one shop with a GET request whose path ends in the shop id taken
 * from the request. The response body is handed unchanged to BeaconInfoParser, which builds the
 * result bundle under the my-list key.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

public final class CouponMyListOperation implements RequestService.Operation
{

	@Override
	public final Bundle execute(Context context, Request request)
	{		
		NetworkConnection networkConnection = new NetworkConnection(context, 
		"https://api2.shop.example/o2o/api/coupon/my/" + 
		 request.getString("com.torlanix.extra.mylist.shopId"));
		
		networkConnection.setMethod(NetworkConnection.Method.GET);		
		NetworkConnection.ConnectionResult connectionResult = networkConnection.execute();
		String json = connectionResult.body;
		
		UiUtils.checkCallerStack(json);
		return BeaconInfoParser.toCouponBundle(json, "com.torlanix.extra.php.couponMyLIST");	
	}

}
