package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.SaleRankingWeekly;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * The hot-sale ranking (UrlRouter.buildAppVersionRequest): "platform" carries the period (Daily or Weekly) and
 * "appver" the number of places.
 */
public final class Type5000Operation implements RequestService.Operation {

    @Override
    public final Bundle execute(Context context, Request request) {
        ArrayList<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        parameters.add(new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.shopId")));
        parameters.add(new BasicNameValuePair("period", request.getString("com.torlanix.extra.platform")));
        parameters.add(new BasicNameValuePair("count", request.getString("com.torlanix.extra.appver")));

        NetworkConnection connection = new NetworkConnection(context,
                "http://cdn1.shop.example/webapi/HotSaleRanking/GetHotSaleRankingList");
        connection.setParameters(parameters);
        String body = connection.execute().body;

        SaleRankingWeekly ranking = AppUrls.gson.fromJson(body, SaleRankingWeekly.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("com.torlanix.extra.hot.salepage.ranking", ranking);
        return bundle;
    }
}
