/*
 * Fetches an app access token from the Facebook Graph OAuth endpoint with the client-credentials
 * grant, using the app id and secret carried in the request. Returns the token in a Bundle under
 * com.torlanix.extra.fb.token.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

public final class FacebookTokenOperation
    implements RequestService.Operation
{
    public final Bundle execute(Context context, Request request) throws ConnectionException
    {
        String tokenUrl = String.format("https://graph.facebook.com/oauth/access_token?client_id=%s&client_secret=%s&grant_type=client_credentials", new Object[] { request.getString("fb.appid"), request.getString("fb.appsecrete") });
        NetworkConnection connection = new NetworkConnection(context, tokenUrl);
        connection.setMethod(NetworkConnection.Method.GET);
        // The body is read as plain text. split("=")[1] keeps the text between the first and
        // second '=' and then drops newlines. A body with no '=' throws
        // ArrayIndexOutOfBoundsException.
        String body = connection.execute().body;
        Bundle result = new Bundle();
        // The response has the form "access_token=<token>"
        result.putString("com.torlanix.extra.fb.token", body.split("=")[1].replace("\n", ""));
        return result;
    }
}
