/*
 * Fetches a shopping cart from the web API for the shop id carried in the request, sending that id
 * and the app version name as parameters. The response body is then turned into a result bundle
 * holding a ShoppingCartV3 under the shopping-cart key.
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

public final class GetShoppingCartOperation implements RequestService.Operation {
    @Override
    public final Bundle execute(Context context, Request request) {
        ArrayList<BasicNameValuePair> arrayList = new ArrayList<>();
        arrayList.add(new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.shopId")));
        arrayList.add(new BasicNameValuePair("appVer", UiUtils.getAppVersionName()));
        NetworkConnection webApiNetworkConnection = new NetworkConnection(context, "https://webapi.shop.example/webapi/ShoppingCartV3/GetShoppingCart");
        // No method is set here, unlike the remove operation, so the connection's default method
        // applies.
        webApiNetworkConnection.setParameters(arrayList);
        return BeaconInfoParser.toParcelableBundle(webApiNetworkConnection.execute().body, "com.torlanix.extra.shoppingCart", ShoppingCartV3.class, "https://webapi.shop.example/webapi/ShoppingCartV3/GetShoppingCart");
    }
}
