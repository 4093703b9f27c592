/*
 * DataDroid operation that POSTs to the sale page price endpoint with the product ID appended to
 * the path and no form parameters. It returns the Gson-parsed SalePagePrice in a Bundle under the
 * salePagePrice key.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.SalePagePrice;

public final class SalePagePriceOperation implements RequestService.Operation {

  @Override
  public final Bundle execute(Context context, Request request) {
    NetworkConnection connection;
    connection = new NetworkConnection(context,
        "https://webapi.shop.example/webapi/SalePage/GetSalePagePrice/"
            + request.getString("com.torlanix.extra.productId"));

    connection.setMethod(NetworkConnection.Method.POST);

    String json = connection.execute().body;

    SalePagePrice price = AppUrls.gson.fromJson(json,
        SalePagePrice.class);

    Bundle b = new Bundle();
    b.putParcelable("com.torlanix.extra.salePagePrice", price);
    return b;
  }

}
