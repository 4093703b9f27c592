package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.PromotionAllList;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Lists a shop's current promotions (PromoteShopListFragment).
 */
public final class Type1001Operation implements RequestService.Operation {

    @Override
    public final Bundle execute(Context context, Request request) {
        ArrayList<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        parameters.add(new BasicNameValuePair("shopId", request.getString("com.exta.shopid")));

        NetworkConnection connection = new NetworkConnection(context,
                "https://webapi.shop.example/webapi/Promotion/GetPromotionAllList");
        connection.setParameters(parameters);
        String body = connection.execute().body;

        PromotionAllList list = AppUrls.gson.fromJson(body, PromotionAllList.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("com.torlanix.extra.promotionAllList", list);
        return bundle;
    }
}
