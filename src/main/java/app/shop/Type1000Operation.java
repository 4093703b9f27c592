package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.PromoteAppHomeList;

/**
 * Loads the recommended shop apps, hot and newest (PromoteAppMainFragment).
 */
public final class Type1000Operation implements RequestService.Operation {

    @Override
    public final Bundle execute(Context context, Request request) {
        NetworkConnection connection = new NetworkConnection(context,
                "http://cdn1.mall.example/webapi/PromoteApp/GetAPPHomeList");
        String body = connection.execute().body;

        PromoteAppHomeList list = AppUrls.gson.fromJson(body, PromoteAppHomeList.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("com.torlanix.extra.promoteAppHomeList", list);
        return bundle;
    }
}
