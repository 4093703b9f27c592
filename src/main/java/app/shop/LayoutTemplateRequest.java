/*
 * Fetches layout template data for one ad code from a web API as a background request operation.
 * The JSON reply is parsed into a list of LayoutTemplateData and returned in a Bundle. The group
 * name, ad code and short template are copied from the request unchanged, so the receiver can
 * match the result to what it asked for.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.network.NetworkConnection.ConnectionResult;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.LayoutTemplateData;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class LayoutTemplateRequest implements RequestService.Operation {

	@Override
	public final Bundle execute(Context context, Request request)
			throws ConnectionException {
		// Retrieve the parameters out of the request
		String adCode = request.getString("com.torlanix.extra.adCode");

		// Here is the true processing of the request.
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// The ad code is sent with a fixed prefix, so an ad code of 3 goes out as MobileHome_3;
		// the result carries the unprefixed value.
		params.add(new BasicNameValuePair("adCode", "MobileHome_" + adCode));
		// shopId is sent only when the request carries one; otherwise the parameter is left out.
		if (request.getString("com.torlanix.extra.shopId") != null) {
			params.add(new BasicNameValuePair("shopId", request
					.getString("com.torlanix.extra.shopId")));
		}

		ConnectionResult response = new NetworkConnection(context,
				"http://cdn1.shopapi.example/webapi/LayoutTemplateData/GetLayoutTemplateData")
				.setParameters(params).execute();
		String httpResponse = response.body;
		// The TypeToken subclass supplies the generic list type Gson needs to build
		// LayoutTemplateData elements rather than untyped maps.
		Type layoutTemplateListType = new LayoutTemplateListType().getType();

		ArrayList<LayoutTemplateData> layoutTemplateDataList = AppUrls.gson
				.fromJson(httpResponse, layoutTemplateListType);

		Bundle resultData = new Bundle();
		resultData.putString("com.torlanix.extra.groupName",
				request.getString("com.torlanix.extra.groupName"));
		resultData.putString("com.torlanix.extra.layoutTemplateDataAdCode",
				adCode);
		resultData.putParcelableArrayList(
				"com.torlanix.extra.layoutTemplateData", layoutTemplateDataList);
		resultData.putParcelable("com.torlanix.extra.shortLayoutTemplate",
				request.getParcelable("com.torlanix.extra.shortLayoutTemplate"));

		return resultData;
	}
}
