/*
 * Adds one SKU to the shopping cart by posting shop, sale page, SKU and quantity to the
 * ShoppingCartV2 InsertItem endpoint. The server's JSON reply is parsed into a ReturnCode and
 * handed back in a Bundle.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.ReturnCode;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class InsertCartItemOperation implements RequestService.Operation {

    @Override
    public final Bundle execute(Context context, Request request) {
        ArrayList<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
        // All four values are read as strings and sent unchanged as form fields. No parsing or
        // range check is done here, so the server sees exactly what the caller put in the request.
        nvps.add(new BasicNameValuePair("shopId",
                                        request.getString("com.torlanix.extra.shopId")));
        nvps.add(new BasicNameValuePair("salePageId", request.
                getString("com.torlanix.extra.salePageId")));
        nvps.add(new BasicNameValuePair("saleProductSKUId",
                                        request.getString("com.torlanix.extra.saleProductSKUId")));
        // The quantity also travels as a string, for example "2", not as an int extra.
        nvps.add(new BasicNameValuePair("qty", request.getString("com.torlanix.extra.qty")));

        NetworkConnection networkConnection = new NetworkConnection(context,
                "https://webapi.shop.example/webapi/ShoppingCartV2/InsertItem/");
        networkConnection.setParameters(nvps);
        networkConnection.setMethod(NetworkConnection.Method.POST);
        String body = networkConnection.execute().body;

        // Only the ReturnCode from the body reaches the caller, so success or failure must be
        // judged from its fields.
        ReturnCode data = AppUrls.gson.fromJson(body, ReturnCode.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("com.torlanix.extra.returnCode", data);

        return bundle;
    }

}
