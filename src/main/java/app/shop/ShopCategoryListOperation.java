/*
 * Loads a shop's category list by requesting a category endpoint whose path ends with the shop id,
 * parsing the JSON body into a ShopCategoryList and returning it as a Parcelable.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.google.gson.Gson;
import com.torlanix.data.model.ShopCategoryList;

public final class ShopCategoryListOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException {

        String shopId = request.getString("com.torlanix.extra.shopId");
        // The shop id goes into the path, not into a parameter; string concatenation turns a null
        // id into the text "null".
        String url = "https://cdn1.store.example/webapi/shop/GetShopCategoryList/" + shopId;

        NetworkConnection networkConnection = new NetworkConnection(context, url);
        NetworkConnection.ConnectionResult response = networkConnection.execute();
        String responseString = response.body;
        Gson gson = AppUrls.gson;
        ShopCategoryList shopCategoryList = gson.fromJson(responseString, ShopCategoryList.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.torlanix.extra.shopCategoryList", shopCategoryList);
        return bundle;
    }
}
