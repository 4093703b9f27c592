/*
 * Fetches one page of sale pages for a shop category and returns it in a Bundle for the request
 * service. Category id, sort order, start index and page size come from the request as strings,
 * alongside a fixed src value. The JSON response is parsed with the shared Gson instance and
 * stored as a parcelable.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.SalePageList;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class SalePageListOperation implements RequestService.Operation {

    @Override
    public final Bundle execute(final Context context, final Request request) throws ConnectionException {

        final ArrayList<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        parameters.add(new BasicNameValuePair("cid", request.getString("com.torlanix.extra.categoryId")));
        parameters.add(new BasicNameValuePair("orderby", request.getString("com.torlanix.extra.orderBy")));
        parameters.add(new BasicNameValuePair("startIndex", request.getString("com.torlanix.extra.startIndex")));
        parameters.add(new BasicNameValuePair("maxCount", request.getString("com.torlanix.extra.maxCount")));
        parameters.add(new BasicNameValuePair("src", "app"));

        final NetworkConnection connection = new NetworkConnection(context, "http://cdn1.mallapi.example/webapi/SalePage/GetSalePageListByShopCategory/");
        connection.setParameters(parameters);
        // No method is set, so the connection's default is used; a network failure surfaces as the
        // ConnectionException declared by execute.
        final String json = connection.execute().body;

        final SalePageList pages = AppUrls.gson.fromJson(json, SalePageList.class);

        final Bundle bundle = new Bundle();
        // Callers read the parsed list back under this key.
        bundle.putParcelable("com.torlanix.extra.salePageList", pages);

        return bundle;
    }
}
