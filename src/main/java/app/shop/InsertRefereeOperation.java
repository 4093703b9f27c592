/*
 * Sends the guid, shop id and name from the request as POST form parameters to the referee insert
 * endpoint, parses the JSON body into a ReturnCode with the shared Gson instance, and returns it
 * in a Bundle.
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

public final class InsertRefereeOperation implements RequestService.Operation {
    @Override
    public final Bundle execute(Context context, Request request) {

        ArrayList<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("guid", request.getString("com.torlanix.extra.guid")));
        nameValuePairs.add(new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.shopId")));
        nameValuePairs.add(new BasicNameValuePair("name", request.getString("com.torlanix.extra.name")));

        String response = null;
        String url = "https://webapi.shop.example/webapi/AppReferee/InsertItem/";

        NetworkConnection connection = new NetworkConnection(context, url);
        connection.setMethod(NetworkConnection.Method.POST);
        connection.setParameters(nameValuePairs);

        // The request runs synchronously and blocks the calling thread until the response body is
        // read.
        response = connection.execute().body;

        ReturnCode code = AppUrls.gson.fromJson(response, ReturnCode.class);

        Bundle result = new Bundle();
        // The caller reads the parsed code back from the bundle under the returnCode extra key.
        result.putParcelable("com.torlanix.extra.returnCode", code);
        return result;
    }
}
