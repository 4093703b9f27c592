/*
 * Fetches a sale page's status. It sends a POST to a status endpoint with the request's product id
 * appended to the path, reads the JSON body as a single string, and returns the matching
 * StoreStatus constant under the sale page status key.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.google.gson.Gson;

public final class SalePageStatusOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException {
        String salePageId = request.getString("com.torlanix.extra.productId");
        String url = "https://webapi.shop.example/webapi/SalePageStatus/GetSalePageStatus/" + salePageId;
        NetworkConnection networkConnection = new NetworkConnection(context, url);
        networkConnection.setMethod(NetworkConnection.Method.POST);
        String responseString = networkConnection.execute().body;
        Gson gson = AppUrls.gson;
        // The JSON string must exactly match the name of a StoreStatus constant; Enum.valueOf
        // throws IllegalArgumentException for any other text.
        StoreStatus salePageStatus = StoreStatus.valueOf(gson.fromJson(responseString, String.class));
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.torlanix.extra.salePageStatus", salePageStatus);
        return bundle;
    }
}
