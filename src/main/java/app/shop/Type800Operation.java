package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.apiparams.SalePageItemValues;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Adds a sale page to the favourites; the item goes back to the caller with whether it was added.
 */
public final class Type800Operation implements RequestService.Operation {

    @Override
    public final Bundle execute(Context context, Request request) {
        SalePageItemValues item = (SalePageItemValues) request.getParcelable("com.torlanix.extra.salePageItem");
        ArrayList<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        parameters.add(new BasicNameValuePair("shopId", item.shopId));
        parameters.add(new BasicNameValuePair("salePageId", item.salePageId));

        NetworkConnection connection = new NetworkConnection(context,
                "https://webapi.shop.example/webapi/TraceSalePageList/InsertItem/");
        connection.setParameters(parameters);
        connection.setMethod(NetworkConnection.Method.POST);
        String body = connection.execute().body;

        Bundle bundle = new Bundle();
        // a blank body or only empty quotes means the item was added
        bundle.putBoolean("com.torlanix.extra.traceSalePageAdd", body.matches("(\"\")*(\\s*)"));
        bundle.putParcelable("com.torlanix.extra.traceSalePageItem", item);
        return bundle;
    }
}
