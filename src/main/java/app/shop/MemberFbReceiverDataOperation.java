/*
 * Runs as a request service operation. It POSTs to the ecoupon API with the shop id and fb id
 * taken from the request, parses the JSON reply into an ECouponMemberFBReceiverDataCount and
 * returns that in a Bundle.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.ECouponMemberFBReceiverDataCount;

public final class MemberFbReceiverDataOperation implements RequestService.Operation {
	@Override
	public final Bundle execute(Context context, Request request) {
		// The request must carry both extras, which are appended to the query string in this
		// order.
		String urlString = "http://ecoupon.shop.example/Webapi/ECoupon/GetMemberFBReceiverDataCount/?shopId="
				+ request.getString("com.member.list.shopId")
				 + "&ReceiverFBId=" + request.getString("com.member.list.fb.id");
		UiUtils.checkCallerStack("url " + urlString);
		NetworkConnection netConnection = new NetworkConnection(
				context,
				urlString);
		netConnection.setMethod(NetworkConnection.Method.POST);
		NetworkConnection.ConnectionResult result = netConnection.execute();
		UiUtils.checkCallerStack("result " + result.body);
		// If the body is not valid JSON for this type, Gson throws and no Bundle is returned.
		ECouponMemberFBReceiverDataCount dataCount = AppUrls.gson.fromJson(result.body, ECouponMemberFBReceiverDataCount.class);
		
		Bundle b = new Bundle();
        b.putParcelable("com.torlanix.extra.get.member.fb.receiver.data.count", dataCount); 
		
		return b;
	}
	
}
