/*
 * Fetches extra details for one sale page. It builds the request URL from the product id in the
 * request, parses the JSON body into a SalePageMoreInfo with the shared Gson instance, and returns
 * that object in a Bundle under a fixed key.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.SalePageMoreInfo;

public final class SalePageMoreInfoOperation implements RequestService.Operation {
    private static final String URL = "http://cdn1.shop-api.example/webapi/SalePage/GetSalePageMoreInfo/%s";

    @Override
    public final Bundle execute(Context context, Request request) {
        // The %s in the URL template is replaced with the product id taken from the request
        // extras.
        String jsonResult = new NetworkConnection(
                context,
                String.format(URL, request.getString("com.torlanix.extra.productId")))
        .execute().body;

        SalePageMoreInfo salePageMoreInfo = AppUrls.gson.fromJson(jsonResult, SalePageMoreInfo.class);

        Bundle result = new Bundle();
        result.putParcelable("com.torlanix.extra.salePageMoreInfo", salePageMoreInfo);
        return result;
    }
}
