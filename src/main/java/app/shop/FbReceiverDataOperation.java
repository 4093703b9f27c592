/*
 * Fetches the member receiver data for a given receiver id and shop id with an HTTP GET. The JSON
 * body is parsed with the shared Gson instance into ECouponFBReceiverDataRoot, which is returned
 * in a Bundle under a single extra key.
 */
package app.shop;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.ECouponFBReceiverDataRoot;

public final class FbReceiverDataOperation implements RequestService.Operation {

    @Override
    public final Bundle execute(Context context, Request request) {
        // Both request values are URI-encoded before going into the query string, so characters
        // such as & or spaces cannot split the parameters.
        String targetUrl = "https://ecoupon.shop.example/Webapi/ECoupon/GetMemberFBReceiverData/?ReceiverFBId="
                + Uri.encode(request.getString("com.FBReceiver.id"))
                    +"&shopId="+Uri.encode(request.getString("com.shop.id"));

        UiUtils.checkCallerStack("url " + targetUrl);

        NetworkConnection connection = new NetworkConnection(context, targetUrl);
        connection.setMethod(NetworkConnection.Method.GET);

        NetworkConnection.ConnectionResult result = connection.execute();
        UiUtils.checkCallerStack("result " + result.body);

        String json = result.body;
        ECouponFBReceiverDataRoot data = AppUrls.gson.fromJson(json,
                ECouponFBReceiverDataRoot.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable(
                "com.torlanix.extra.get.member.fb.receiver.data", data);
        return bundle;
    }

}
