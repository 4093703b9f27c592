package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.PromotionDetail;

/**
 * Loads one promotion with the sale pages it covers (PromotionDetailFragment).
 */
public final class Type1002Operation implements RequestService.Operation {

    @Override
    public final Bundle execute(Context context, Request request) {
        NetworkConnection connection = new NetworkConnection(context,
                "https://webapi.shop.example/webapi/Promotion/GetPromotionDetail/"
                        + request.getString("com.torlanix.extra.promotionId"));
        String body = connection.execute().body;

        PromotionDetail detail = AppUrls.gson.fromJson(body, PromotionDetail.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("com.torlanix.extra.promotionDetail", detail);
        return bundle;
    }
}
