/*
 * Fetches the mall coupon list with a GET and hands the raw response body to BeaconInfoParser,
 * whose Bundle execute returns.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.php.MallListModel;

public final class MallListOperation implements RequestService.Operation {

	@Override
	public final Bundle execute(Context context, Request request) {
		String key="https://api2.shop.example/o2o/api/coupon/malllist";
		NetworkConnection networkConnection = new NetworkConnection(context, key);
		networkConnection.setMethod(NetworkConnection.Method.GET);

		// The parsed MallListModel goes under the mallcouponList extra key; the URL is passed
		// along as the last argument.
		Bundle resultData = BeaconInfoParser.toParcelableBundle(networkConnection.execute().body,
															"com.torlanix.extra.php.mallcouponList",
															MallListModel.class, key);

		return resultData;
	}
}
