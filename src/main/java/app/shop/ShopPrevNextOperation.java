/*
 * DataDroid operation that fetches the neighbouring sale page IDs within the shop endpoint and
 * returns them as a SalePagePrevNextList in a Bundle. It uses the same parameters and result key
 * as the sale page variant.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.SalePagePrevNextList;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class ShopPrevNextOperation implements RequestService.Operation {

  @Override
  public final Bundle execute(Context context, Request request) {
    NetworkConnection connection;
    ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

    // The form parameters are id, then cid only if a category id is present, then number and
    // orderby, posted as form fields.
    params.add(new BasicNameValuePair(
        "id", request
            .getString("com.torlanix.extra.productId")));

    if (request.contains("com.torlanix.extra.categoryId")) {
      params.add(new BasicNameValuePair(
          "cid", request
              .getString("com.torlanix.extra.categoryId")));
    }
    params.add(new BasicNameValuePair(
        "number", request
            .getString("com.torlanix.extra.number")));

    params.add(new BasicNameValuePair(
        "orderby", request
            .getString("com.torlanix.extra.orderBy")));
    
    connection = new NetworkConnection(context, 
        "https://webapi.shop.example/webapi/SalePage/GetShopPrevAndNextFewSalePageId/");

    connection.setMethod(NetworkConnection.Method.POST);
    connection.setParameters(params);

    String json = connection.execute().body;

    // The body is parsed with the shared Gson instance, and the result goes under the
    // salePagePreNextList key, which callers read from the Bundle.
    SalePagePrevNextList salePagePreNextList = AppUrls.gson.fromJson(json,
        SalePagePrevNextList.class);

    Bundle b = new Bundle();
    b.putParcelable("com.torlanix.extra.salePagePreNextList",
        salePagePreNextList);

    return b;
  }

}
