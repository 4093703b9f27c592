/*
 * Claims a coupon by POSTing, with no form parameters, to an endpoint whose path ends in the
 * coupon id. It returns the server's reply parsed by Gson into a PhpCouponStatus parcelable.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.php.PhpCouponStatus;

import java.lang.reflect.Type;

public final class CouponTakeOperation implements RequestService.Operation 
{
	@Override
	public final Bundle execute(Context context, final Request request)
	{	
		NetworkConnection networkConnection = new NetworkConnection(context,
		"https://api2.shop.example/o2o/api/coupon/take/" + 
		 request.getString("com.torlanix.data.operation.coupon.take.couponId"));

		networkConnection.setMethod(NetworkConnection.Method.POST);
		NetworkConnection.ConnectionResult connectionResult = networkConnection.execute();
		
		UiUtils.checkCallerStack("operation:"+connectionResult.body);
		String json = connectionResult.body;
		// The type token supplies the target type to Gson. An empty body makes Gson return null,
		// and that null is stored in the bundle as is.
		final Type retType = new CouponStatusTypeToken().getType();
		PhpCouponStatus ret = AppUrls.gson.fromJson(json, retType);
		Bundle returnData = new Bundle();
		returnData.putParcelable("com.torlanix.extra.php.coupon.take", ret);
		return returnData;
	}
}
