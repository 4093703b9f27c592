/*
 * Redeems a coupon by POSTing the caller's latitude and longitude as form fields to an endpoint
 * whose path ends in the coupon id. It returns the reply parsed by Gson into a PhpCouponStatus
 * parcelable under the use key.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.php.PhpCouponStatus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public final class CouponUseOperation implements RequestService.Operation {
	@Override
	public final Bundle execute(Context context, Request request) {
		List<BasicNameValuePair> post  = new ArrayList<BasicNameValuePair>();
		// lat and lon are read from the request as strings and sent unchanged, with no range or
		// format check here.
		post.add(new BasicNameValuePair("lat", request.getString("lat")));
		post.add(new BasicNameValuePair("lon", request.getString("lon")));

		NetworkConnection networkConnection = new NetworkConnection(context,
			"https://api2.shop.example/o2o/api/coupon/use/" + 
			 request.getString("com.torlanix.data.operation.coupon.use.couponId"));

		String couponID = request.getString("com.torlanix.data.operation.coupon.use.couponId");
	
		networkConnection.setMethod(NetworkConnection.Method.POST);		
		networkConnection.setParameters(post);	

		NetworkConnection.ConnectionResult connectionResult = networkConnection.execute();
		// Uses the same status type token as the take operation, so both replies are read into one
		// model.
		final Type QueueType = new CouponStatusTypeToken().getType();
		PhpCouponStatus ret  = AppUrls.gson.fromJson(connectionResult.body, QueueType);

		Bundle returnData = new Bundle();
		returnData.putParcelable("com.torlanix.extra.php.coupon.use", ret);
		return returnData;
	}
}
