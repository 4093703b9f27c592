/*
 * Asks the location list API for a shop's locations near a latitude and longitude from the
 * request. Parses the JSON reply with the shared Gson instance into PhpLocationList and returns
 * its feed and store_sort flag in a Bundle.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.php.PhpLocationList;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class LocationListOperation
    implements RequestService.Operation
{
    public final Bundle execute(Context context, Request request) throws ConnectionException
    {
        ArrayList params = new ArrayList();
        params.add(new BasicNameValuePair("lat", request.getString("lat")));
        params.add(new BasicNameValuePair("lon", request.getString("lon")));
        // The shop id is appended to the path, while lat and lon go as request parameters. The
        // HTTP method is left at NetworkConnection's default.
        NetworkConnection connection = new NetworkConnection(context, "https://api2.shop.example/o2o/api/location/list/" + request.getString("com.torlanix.extra.shopId"));
        connection.setParameters(params);
        String body = connection.execute().body;
        // PhpLocationListType supplies the Type that Gson uses to build the PhpLocationList.
        Type listType = new PhpLocationListType().getType();
        PhpLocationList locationList = (PhpLocationList)AppUrls.gson.fromJson(body, listType);
        Bundle result = new Bundle();
        // feed goes in as a parcelable ArrayList, and the store_sort flag goes in as a boolean
        // under its own key.
        result.putParcelableArrayList("com.torlanix.extra.php.locationList", locationList.feed);
        result.putBoolean("com.torlanix.extra.php.locationListstoreSort", locationList.store_sort);
        return result;
    }
}
