package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.TraceSalePageList;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Lists the favourite sale pages.
 */
public final class Type802Operation implements RequestService.Operation {

    @Override
    public final Bundle execute(Context context, Request request) {
        ArrayList<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        parameters.add(new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.shopId")));

        NetworkConnection connection = new NetworkConnection(context,
                "https://webapi.shop.example/webapi/TraceSalePageList/GetDataList/");
        connection.setParameters(parameters);
        connection.setMethod(NetworkConnection.Method.POST);
        String body = connection.execute().body;

        TraceSalePageList list = AppUrls.gson.fromJson(body, TraceSalePageList.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("com.torlanix.extra.traceSalePageList", list);
        return bundle;
    }
}
