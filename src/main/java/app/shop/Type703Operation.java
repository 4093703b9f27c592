package app.shop;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.ReturnCode;

import java.util.HashMap;

/**
 * Saves the push notification switches (NotifySettingsFragment): the NotifyProfileInputData JSON is the body and the
 * LoginType goes as loginType. The device is the one named by the uAUTH cookie, which the app keeps for webApiUrl.
 */
public final class Type703Operation implements RequestService.Operation {

    @Override
    public final Bundle execute(Context context, Request request) {
        NetworkConnection connection = new NetworkConnection(context, AppUrls.webApiUrl
                + "webapi/APPNotification/UpdateAPPPushProfile/?loginType="
                + Uri.encode(request.getString("com.torlanix.extra.action")));
        connection.setMethod(NetworkConnection.Method.POST);
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json");
        connection.setHeaderList(headers);
        connection.setPostText(request.getString("com.torlanix.extra.post.text"));
        String body = connection.execute().body;

        ReturnCode returnCode = AppUrls.gson.fromJson(body, ReturnCode.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("com.torlanix.extra.returnCode", returnCode);
        return bundle;
    }
}
