/*
 * DataDroid operation that fetches a Facebook Graph API posts feed with a blocking GET, using the
 * id and token from the request, and returns the body parsed by the shared Gson as an FBContainer
 * in a Bundle.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.FBContainer;

public final class FacebookPostsOperation implements RequestService.Operation {
    @Override
    public Bundle execute(Context context, Request request) {
        // Values are inserted as they are, without encoding; a missing id or token becomes the
        // text null in the URL.
        String url =  String.format("https://graph.facebook.com/%s/posts?access_token=%s",
                request.getString("fb.id"),
                request.getString("fb.token")
        );
        NetworkConnection networkConnection = new NetworkConnection(context,
                url);
        networkConnection.setMethod(NetworkConnection.Method.GET);
        NetworkConnection.ConnectionResult result = networkConnection.execute();
        String body = result.body;
        FBContainer root = AppUrls.gson.fromJson(body, FBContainer.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.torlanix.extra.fb.data", root);
        return bundle;

    }
}
