/*
 * Background request operation that fetches the Graph API picture endpoint for the id and access
 * token carried in the request. It parses the response body with the shared Gson into FBPhotos and
 * returns that in a Bundle under the fb.photos extra key. connection.execute blocks until the
 * response arrives.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.FBPhotos;

public final class FacebookPhotosOperation implements RequestService.Operation {
    @Override
    public final Bundle execute(Context context, Request request) {

        final String id = request.getString("fb.id");
        final String app_token = request.getString("fb.token");

        final String url = String.format("https://graph.facebook.com/%s/picture?access_token=%s", id, app_token);
        final NetworkConnection connection = new NetworkConnection(context, url);
        connection.setMethod(NetworkConnection.Method.GET);

        NetworkConnection.ConnectionResult result = connection.execute();
        String body = result.body;

        FBPhotos photos = AppUrls.gson.fromJson(body, FBPhotos.class);
        Bundle resultData = new Bundle();
        resultData.putParcelable("com.torlanix.extra.fb.photos", photos);
        return resultData;
    }
}
