/*
 * Loads one store location's details: it requests the location detail endpoint for the storeId
 * extra, parses the JSON body into a PhpLocationItem with the shared Gson instance, and returns it
 * in a Bundle under the locationDetail key.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.google.gson.Gson;
import com.torlanix.data.model.php.PhpLocationItem;

import java.lang.reflect.Type;

public final class LocationDetailOperation implements RequestService.Operation {
    public LocationDetailOperation() {
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException {
        String url = "https://api2.store-backend.example/o2o/api/location/detail/"
                + request.getString("com.torlanix.extra.storeId");
        // A connection failure surfaces as the ConnectionException declared by execute, so no
        // Bundle is returned.
        NetworkConnection.ConnectionResult response = new NetworkConnection(context,
                url).execute();
        Type type = new PhpLocationItemTypeToken().getType();
        Gson gson = AppUrls.gson;
        PhpLocationItem locationDetail = gson.fromJson(response.body, type);
        Bundle resultData = new Bundle();
        resultData.putParcelable("com.torlanix.extra.php.locationDetail",
                locationDetail);
        return resultData;
    }
}
