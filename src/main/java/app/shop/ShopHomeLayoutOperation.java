/*
 * Fetches all home layout template data for a shop, sending the shop id as a parameter. Parsing
 * and bundle building are left to UrlRouter.createHomeLayoutBundle, which receives the raw
 * response body.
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

public final class ShopHomeLayoutOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException {

        String shopId = request.getString("com.torlanix.extra.shopId");

        ArrayList<BasicNameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("shopId", shopId));

        NetworkConnection connection = new NetworkConnection(context, "https://cdn1.store.example/webapi/LayoutTemplateData/GetShopHomeAllLoayoutTemplateData");
        connection.setParameters(parameters);
        NetworkConnection.ConnectionResult response = connection.execute();
        // Whatever that method returns becomes this operation's result unchanged.
        return UrlRouter.createHomeLayoutBundle(response.body);
    }
}
