/*
 * Looks up selling quantities for several products. The product id string from the request is sent
 * by POST as a single ids parameter, and the JSON reply is parsed with the SellingQtyListType
 * token into a list returned as a Parcelable array list.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class SellingQtyOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException {

        // ids is sent as one value, so any separators between ids must already be in the string.
        String ids = request.getString("com.torlanix.extra.productIds");
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("ids", ids));

        NetworkConnection networkConnection = new NetworkConnection(context, "https://webapi.shop.example/webapi/ProductStock/GetSellingQtyListNew/");
        networkConnection.setMethod(NetworkConnection.Method.POST);
        networkConnection.setParameters(params);
        String responseString = networkConnection.execute().body;
        Gson gson = AppUrls.gson;
        // The type token keeps the list's element type, which a plain ArrayList class literal
        // would lose to erasure; the raw cast lets the result be stored with
        // putParcelableArrayList.
        Type sellingQtyListType = new SellingQtyListType().getType();
        ArrayList sellingQtyList = (ArrayList) gson.fromJson(responseString, sellingQtyListType);
        Bundle result = new Bundle();
        result.putParcelableArrayList("com.torlanix.extra.sellingQtyList", sellingQtyList);
        return result;
    }
}
