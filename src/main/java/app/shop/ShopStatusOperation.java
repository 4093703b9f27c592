/*
 * Asks the server whether the app for a given shop is enabled and returns the parsed answer in a
 * Bundle. The shop id comes from the request as a string and is sent by POST with a fixed OS type
 * of Android. The JSON body is parsed with the shared Gson instance into a ShopStatus and stored
 * as a parcelable.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.ShopStatus;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Operation to get shop's (APP) status from server
 */
public final class ShopStatusOperation implements RequestService.Operation {

    @Override
    public final Bundle execute(final Context context, final Request request) throws ConnectionException {

        final ArrayList<BasicNameValuePair> shopStatusParams = new ArrayList<BasicNameValuePair>();
        shopStatusParams.add(new BasicNameValuePair("shopid", request.getString("com.torlanix.extra.shopId")));
        shopStatusParams.add(new BasicNameValuePair("OSType", "Android"));

        final NetworkConnection shopStatusConn = new NetworkConnection(context, "https://webapi.shop.example/webapi/Shop/CheckAppIsEnable/");
        shopStatusConn.setParameters(shopStatusParams);
        shopStatusConn.setMethod(NetworkConnection.Method.POST);
        String json = shopStatusConn.execute().body;

        ShopStatus shopStatus = AppUrls.gson.fromJson(json, ShopStatus.class);

        final Bundle bundle = new Bundle();
        // Callers read the status back under this key; a ConnectionException from execute ends the
        // call before any bundle is built.
        bundle.putParcelable("com.torlanix.extra.shopStatus", shopStatus);
        return bundle;

    }
}
