/*
 * Searches a shop's sale pages by keyword. The request's keyword, shop id, sort order, start index
 * and max count are sent as parameters to a search endpoint, and the JSON reply is parsed into a
 * SalePageList returned as a Parcelable.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.google.gson.Gson;
import com.torlanix.data.model.SalePageList;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class SearchSalePageOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException {

        // All five values arrive as strings and are sent as they are.
        String keyword = request.getString("com.torlanix.extra.keyword");
        String shopId = request.getString("com.torlanix.extra.shopId");
        String orderBy = request.getString("com.torlanix.extra.orderBy");
        String startIndex = request.getString("com.torlanix.extra.startIndex");
        String maxCount = request.getString("com.torlanix.extra.maxCount");

        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        // The parameter names differ from the request keys: keyword is sent as searchWord and
        // orderBy as orderby.
        params.add(new BasicNameValuePair("searchWord",keyword));
        params.add(new BasicNameValuePair("shopId",shopId));
        params.add(new BasicNameValuePair("orderby",orderBy));
        params.add(new BasicNameValuePair("startIndex",startIndex));
        params.add(new BasicNameValuePair("maxCount",maxCount));

        // Unlike the status and selling-quantity operations, this one sets no method, so the
        // connection's default applies.
        NetworkConnection networkConnection = new NetworkConnection(context, "https://webapi.shop.example/webapi/Search/GetShopSalePageBySearch");
        networkConnection.setParameters(params);
        String responseString = networkConnection.execute().body;

        Gson gson = AppUrls.gson;
        SalePageList salePageList = gson.fromJson(responseString, SalePageList.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.torlanix.extra.salePageList", salePageList);
        return bundle;
    }
}
