/*
 * Service operation that posts the cell phone, password and app guid from a request to the login
 * web API, then returns the parsed ReturnCode in a bundle.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.ReturnCode;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class LoginOperation implements RequestService.Operation {
    @Override
    public final Bundle execute(Context context, Request request) {
        ArrayList<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        // These names are the form parameters the web API receives, and each value comes from the
        // matching request extra.
        parameters.add(new BasicNameValuePair("cellPhone", request.getString("com.torlanix.extra.cellPhone")));
        parameters.add(new BasicNameValuePair("pwd", request.getString("com.torlanix.extra.password")));
        parameters.add(new BasicNameValuePair("APPGuid", request.getString("com.torlanix.extra.guid")));

        NetworkConnection connection;
        connection = new NetworkConnection(context, "https://webapi.shop.example/webapi/Auth/LoginForAPP/");
        connection.setParameters(parameters);
        // This call blocks until the response arrives; the body is then parsed with the shared
        // Gson instance.
        String json = connection.execute().body;

        ReturnCode returnCode = AppUrls.gson.fromJson(json, ReturnCode.class);

        Bundle b = new Bundle();
        b.putParcelable("com.torlanix.extra.returnCode", returnCode);
        return b;
    }
}
