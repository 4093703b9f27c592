/*
 * Sends a token update as a datadroid request operation. The GUID and token extras are POSTed as
 * form parameters to the UpdateToken endpoint, and the JSON reply becomes a ReturnCode. The return
 * code and the token that was sent both come back in a Bundle, and no exception handling is done
 * here.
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

public final class UpdateTokenOperation implements RequestService.Operation {
    public UpdateTokenOperation() {
    }

    @Override
    public final Bundle execute(Context pContext, Request pRequest) {
        ArrayList<BasicNameValuePair> networkParameters = new ArrayList<BasicNameValuePair>();
        networkParameters.add(new BasicNameValuePair("GUID", pRequest
                .getString("com.torlanix.extra.guid")));
        networkParameters.add(new BasicNameValuePair("token", pRequest
                .getString("com.torlanix.extra.token")));
        NetworkConnection networkConnection = new NetworkConnection(pContext,
                "https://webapi.shop.example/webapi/APPNotification/UpdateToken/");
        networkConnection.setParameters(networkParameters);
        networkConnection.setMethod(NetworkConnection.Method.POST);
        String body = networkConnection
                .execute().body;
        ReturnCode returnCode = AppUrls.gson.fromJson(
                body,
                ReturnCode.class);
        Bundle result = new Bundle();
        result.putParcelable("com.torlanix.extra.returnCode", returnCode);
        // The token is echoed back so that whoever receives the result knows which token this
        // return code refers to.
        result.putString("com.torlanix.extra.notifyGcmToken",
                pRequest.getString("com.torlanix.extra.token"));
        return result;
    }
}
