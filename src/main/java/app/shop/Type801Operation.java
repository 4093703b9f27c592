package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Counts the favourite sale pages (the sidebar badge).
 */
public final class Type801Operation implements RequestService.Operation {

    @Override
    public final Bundle execute(Context context, Request request) {
        ArrayList<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        parameters.add(new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.shopId")));

        NetworkConnection connection = new NetworkConnection(context,
                "https://webapi.shop.example/webapi/TraceSalePageList/GetCount/");
        connection.setParameters(parameters);
        connection.setMethod(NetworkConnection.Method.POST);
        String body = connection.execute().body;

        Integer count = AppUrls.gson.fromJson(body, Integer.class);

        Bundle bundle = new Bundle();
        bundle.putInt("com.torlanix.extra.traceSalePageCount", count == null ? 0 : count.intValue());
        return bundle;
    }
}
