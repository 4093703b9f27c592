/*
 * Posts the "ids" string from the Request to the sale-page lookup endpoint and parses the JSON
 * reply with the shared AppUrls Gson instance into SalePageListByIds. Only that object's
 * SalepageList is returned to the caller, in a new Bundle.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.SalePageListByIds;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class SalePageByIdsOperation implements RequestService.Operation {

	@Override
	public final Bundle execute(Context context, Request request) {
		String url = "https://webapi.shop.example/webapi/SalePage/GetSalepageDataByIds/";
		ArrayList<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
		// The ids value is passed through as a single string, with no splitting or checking here.
		param.add(new BasicNameValuePair("ids", request.getString("com.torlanix.extra.ids")));
		
		NetworkConnection connection = new NetworkConnection(context, url);
		connection.setParameters(param);
		connection.setMethod(NetworkConnection.Method.POST);
		String json = connection.execute().body;
		
		SalePageListByIds salePageListByIds = AppUrls.gson.fromJson(json, SalePageListByIds.class);
		Bundle responseData = new Bundle();
		// Only the sale page list goes into the result; any other fields of the parsed object are
		// dropped.
		responseData.putParcelableArrayList("com.torlanix.extra.salePageListByIds", salePageListByIds.SalepageList);
		return responseData;
	}

}
