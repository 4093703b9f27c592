package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.NotifyProfileReturnCode;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Reads the push notification switches of this device (NotifySettingsFragment).
 */
public final class Type705Operation implements RequestService.Operation {

    @Override
    public final Bundle execute(Context context, Request request) {
        ArrayList<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        parameters.add(new BasicNameValuePair("GUID", request.getString("com.torlanix.extra.guid")));

        NetworkConnection connection = new NetworkConnection(context,
                "https://webapi.shop.example/webapi/APPNotification/GetAPPPushProfile/");
        connection.setParameters(parameters);
        connection.setMethod(NetworkConnection.Method.POST);
        String body = connection.execute().body;

        NotifyProfileReturnCode profile = AppUrls.gson.fromJson(body, NotifyProfileReturnCode.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("com.torlanix.extra.notifyProfileGet", profile);
        return bundle;
    }
}
