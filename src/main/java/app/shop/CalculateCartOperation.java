/*
 * Posts the cart string taken from the request, plus the app version name, as a form to the
 * ShoppingCartV3 Calculate endpoint. It parses the JSON reply into a ShoppingCartV3 and returns it
 * in a Bundle.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.ShoppingCartV3;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class CalculateCartOperation implements RequestService.Operation {

    @Override
    public final Bundle execute(Context context, Request request) {
        ArrayList<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
        nvps.add(new BasicNameValuePair("shoppingcart",
                                        request.getString("com.torlanix.extra.shoppingCart")));
        nvps.add(new BasicNameValuePair("appVer",
                                        UiUtils.getAppVersionName()));

        NetworkConnection networkConnection = new NetworkConnection(context,
                "https://webapi.shop.example/webapi/ShoppingCartV3/Calculate");
        networkConnection.setParameters(nvps);
        networkConnection.setMethod(NetworkConnection.Method.POST);
        // The call blocks until the reply arrives, so this runs on the request service's worker
        // rather than the UI thread. Only the body is used; the status code is not checked here.
        String body = networkConnection.execute().body;

        ShoppingCartV3 data = AppUrls.gson.fromJson(body, ShoppingCartV3.class);

        Bundle bundle = new Bundle();
        // The result goes under the same extra key the cart string was read from, so callers use
        // one key for input and output.
        bundle.putParcelable("com.torlanix.extra.shoppingCart", data);

        return bundle;
    }

}
