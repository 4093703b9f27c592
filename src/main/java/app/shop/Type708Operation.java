package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.ReturnCode;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Tells the server the ad-tracking id this device was installed with (WelcomePageActivity.sendAdTrackingId).
 */
public final class Type708Operation implements RequestService.Operation {

    @Override
    public final Bundle execute(Context context, Request request) {
        ArrayList<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        parameters.add(new BasicNameValuePair("GUID", request.getString("com.torlanix.extra.guid")));
        parameters.add(new BasicNameValuePair("adTrackingId", request.getString("com.torlanix.extra.adTrackingId")));

        NetworkConnection connection = new NetworkConnection(context,
                "https://webapi.shop.example/webapi/APPNotification/UpdateAdTrackingId/");
        connection.setParameters(parameters);
        connection.setMethod(NetworkConnection.Method.POST);
        String body = connection.execute().body;

        ReturnCode returnCode = AppUrls.gson.fromJson(body, ReturnCode.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("com.torlanix.extra.returnCode", returnCode);
        return bundle;
    }
}
