package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Removes a sale page from the favourites; its id goes back to the caller with whether it was removed.
 */
public final class Type803Operation implements RequestService.Operation {

    @Override
    public final Bundle execute(Context context, Request request) {
        String salePageId = request.getString("com.torlanix.extra.salePageId");
        ArrayList<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        parameters.add(new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.shopId")));
        parameters.add(new BasicNameValuePair("salePageId", salePageId));

        NetworkConnection connection = new NetworkConnection(context,
                "https://webapi.shop.example/webapi/TraceSalePageList/DeleteItem/");
        connection.setParameters(parameters);
        connection.setMethod(NetworkConnection.Method.POST);
        String body = connection.execute().body;

        Bundle bundle = new Bundle();
        // a blank body or only empty quotes means the item was removed
        bundle.putBoolean("com.torlanix.extra.traceSalePageDel", body.matches("(\"\")*(\\s*)"));
        bundle.putString("com.torlanix.extra.traceSalePageId", salePageId);
        return bundle;
    }
}
