/*
 * Background request operation that sends the request's lat and lon as parameters to the LBS list
 * endpoint of one shop, with the shop id appended to the URL path. It parses the reply with the
 * shared Gson and returns only its feed list.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.php.PhpLbsList;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class LbsListOperation implements RequestService.Operation {
    @Override
    public final Bundle execute(Context context, Request request) {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("lat", request.getString("lat")));
        params.add(new BasicNameValuePair("lon", request.getString("lon")));
        // The shop id is read from the geofence extra; if it is null, string concatenation appends
        // the text "null" to the path.
        String shopId = request.getString("com.torlanix.extra.shopId.geofence");

        String url = "https://api.shop.example/o2o/api/lbs/list/" + shopId;
        final NetworkConnection connection = new NetworkConnection(context, url);
        connection.setParameters(params);

        NetworkConnection.ConnectionResult result = connection.execute();
        String body = result.body;

        // PhpLbsListTypeToken supplies the Type that Gson deserialises the body into.
        Type resType = new PhpLbsListTypeToken().getType();
        PhpLbsList rv = AppUrls.gson.fromJson(body, resType);
        Bundle resultData = new Bundle();
        // Only feed is returned, under the php.lbsList key; the rest of the parsed response is
        // dropped.
        resultData.putParcelableArrayList("com.torlanix.extra.php.lbsList", rv.feed);
        return resultData;
    }
}
