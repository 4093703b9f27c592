/*
 * Request-service operation that fetches the full category list with a blocking network call,
 * parses the body with the shared Gson into a MallCategoryList and returns it in a new Bundle.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.MallCategoryList;

public final class MallCategoryListOperation implements RequestService.Operation {

	@Override
	public final Bundle execute(Context context, Request request) throws ConnectionException {
		Bundle returnBundle = null;
		String urlString =
				"http://cdn1.mall.example/webapi/Category/GetAllList";
		// Connection failures come out of execute as ConnectionException and propagate to the
		// request service; there is no retry here.
		String jsResponse = new NetworkConnection(context, urlString).execute().body;
		MallCategoryList mallCategoryList = AppUrls.gson
				.fromJson(jsResponse, MallCategoryList.class);

		returnBundle = new Bundle();
		// Receivers must read the result under this exact key.
		returnBundle.putParcelable(
				"com.torlanix.extra.mallCategoryList",
				mallCategoryList);
		return returnBundle;
	}

}
