/*
 * Request-service operation that posts VIP member data as JSON and returns the server's reply. It
 * reads a VipMemberPostData parcelable from the request and serializes it with AppUrls.gson as the
 * POST body under a JSON content-type header. It parses the response body into a ReturnCode placed
 * in the returned Bundle.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.ReturnCode;
import com.torlanix.data.model.memberzone.VipMemberPostData;

import java.util.HashMap;

/**
 * 送出會員資料
 *
 */
public final class VipMemberPostOperation implements RequestService.Operation {
    public VipMemberPostOperation() {
    }

    @Override
    public final Bundle execute(Context context, Request request) throws ConnectionException {
        NetworkConnection networkconnection = new NetworkConnection(context,
                "https://webapi.shop.example/webapi/VIPMember/InsertOrUpdateVIPMember");
        networkconnection.setMethod(NetworkConnection.Method.POST);
        HashMap<String, String> headerPairMap = new HashMap<String, String>();		
        headerPairMap.put("Content-Type", "application/json");
		networkconnection.setHeaderList(headerPairMap);
		
        // A missing parcelable serializes to the JSON literal null, which is still posted.
        VipMemberPostData updateVipMember = (VipMemberPostData) request.getParcelable("com.torlanix.extra.gson.data");
		networkconnection.setPostText(AppUrls.gson.toJson(updateVipMember));		
        
		NetworkConnection.ConnectionResult result = networkconnection.execute();
		
		// An empty body parses to null, so the Bundle can carry a null ReturnCode; connection
		// failures throw ConnectionException instead.
		ReturnCode response = AppUrls.gson.fromJson(result.body,
		        ReturnCode.class);

		Bundle bundle = new Bundle();
		bundle.putParcelable("com.torlanix.extra.returnCode", response);
		
		return bundle;
    }

}
