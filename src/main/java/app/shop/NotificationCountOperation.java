/*
 * Fetches the shop's front-end notification count. It takes the shop id from the request extra,
 * POSTs it as a form parameter, parses the response body as one JSON integer and returns it in a
 * Bundle under the notifyMessageCount key.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class NotificationCountOperation implements RequestService.Operation {
    @Override
    public final Bundle execute(Context context, Request request) throws ConnectionException {
        ArrayList<BasicNameValuePair> paramCodeList = new ArrayList<BasicNameValuePair>();
        paramCodeList.add(new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.shopId")));
        NetworkConnection operation = new NetworkConnection(context,
                "https://webapi.shop.example/webapi/notificationcenter/getfrontendCount/");
        operation.setMethod(NetworkConnection.Method.POST);
        operation.setParameters(paramCodeList);

        // A failed connection surfaces as the ConnectionException this method declares, and no
        // Bundle is returned.
        String strResponse = operation.execute().body;
        // The whole body must be a single JSON number; for example, a body of "7" gives 7.
        Integer messageCount = AppUrls.gson.fromJson(strResponse, Integer.class);
        Bundle bundle = new Bundle();
        bundle.putInt("com.torlanix.extra.notifyMessageCount", messageCount);
        return bundle;
    }

}
