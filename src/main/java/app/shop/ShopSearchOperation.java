/*
 * Searches shops by keyword: the keyword goes as a parameter to a shop search endpoint, and the
 * JSON reply is parsed with the ShopShortListType token into a list returned as a Parcelable array
 * list under the search-shop key.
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

public final class ShopSearchOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException {

        String keyword = request.getString("com.torlanix.extra.keyword");
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("keyword", keyword));

        NetworkConnection connection = new NetworkConnection(context, "https://webapi.shop.example/webapi/Shop/GetShopListByKeyword");
        connection.setParameters(params);

        NetworkConnection.ConnectionResult response = connection.execute();
        String responseString = response.body;
        Gson gson = AppUrls.gson;
        // The type token carries the element type that erasure would drop; the raw ArrayList cast
        // fits putParcelableArrayList, which needs an ArrayList of Parcelables.
        Type shopListType = new ShopShortListType().getType();
        ArrayList searchShop = (ArrayList) gson.fromJson(responseString, shopListType);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("com.torlanix.extra.searchShop", searchShop);
        return bundle;
    }
}
