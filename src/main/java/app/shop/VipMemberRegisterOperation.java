/*
 * Registers a VIP member: it serializes the VipMemberPostData from the request to JSON with Gson,
 * POSTs it over HTTPS with a JSON content type, and returns the parsed ReturnCode in a Bundle
 * under a fixed key.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.ReturnCode;
import com.torlanix.data.model.memberzone.VipMemberPostData;

import java.util.HashMap;

/**
 * /webapi/VipMember/RegisterVIPMember 註冊VIP會員
 */
public final class VipMemberRegisterOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request request) {

        NetworkConnection networkConnection = new NetworkConnection(context,
                "https://webapi.shop.example/webapi/VipMember/RegisterVIPMember");
        networkConnection.setMethod(NetworkConnection.Method.POST);

        HashMap<String, String> HeaderMap = new HashMap<String, String>();
        HeaderMap.put("Content-Type", "application/json");
        // Content-Type is the only header set, matching the JSON text posted below.
        networkConnection.setHeaderList(HeaderMap);


        // 設定 Post
        VipMemberPostData postData = (VipMemberPostData) request
                .getParcelable("com.torlanix.extra.gson.data");
        // If the request holds no data parcelable, postData is null and Gson writes the text null
        // as the body.
        String gsonString = AppUrls.gson.toJson(postData);
        networkConnection.setPostText(gsonString);

        NetworkConnection.ConnectionResult connectionResult = networkConnection.execute();
        String body = connectionResult.body;

        // A null or empty response body gives a null ReturnCode in the result Bundle.
        ReturnCode returnCode = AppUrls.gson.fromJson(body, ReturnCode.class);

        // Set the result in a Bundle
        Bundle data = new Bundle();
        data.putParcelable("com.torlanix.extra.returnCode", returnCode);

        return data;
    }

}
