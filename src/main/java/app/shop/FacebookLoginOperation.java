/*
 * Logs in with a Facebook token as a request-service operation. It reads the app id, access token
 * and app guid from the request and posts them to the login endpoint. The JSON reply is parsed
 * with the shared Gson into a ReturnCode, which goes back in a Bundle under the returnCode extra
 * key.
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

public final class FacebookLoginOperation implements RequestService.Operation {
    
    @Override
    public final Bundle execute(Context context, Request request) {
	ArrayList<BasicNameValuePair> params;
	(params = new ArrayList<BasicNameValuePair>()).add(new BasicNameValuePair("fbappid", request.getString("com.torlanix.extra.fbAppId")));
	params.add(new BasicNameValuePair("accessToken", request.getString("com.torlanix.extra.token")));
	params.add(new BasicNameValuePair("APPGuid", request.getString("com.torlanix.extra.guid")));

	NetworkConnection networkConnection;
	(networkConnection = new NetworkConnection(context, "https://webapi.shop.example/webapi/Auth/FBLoginForAPP/")).setParameters(params);
	String responseBody = networkConnection.execute().body;
	// Gson returns null for a null body, so the bundle can then hold a null ReturnCode.
	ReturnCode returnCode = AppUrls.gson.fromJson(responseBody, ReturnCode.class);
	Bundle loginBundle;
	(loginBundle = new Bundle()).putParcelable("com.torlanix.extra.returnCode", returnCode);
	return loginBundle;
    }
}
