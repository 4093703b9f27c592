/*
 * Registers an account by POSTing the cell phone and password from the request extras to a web
 * API. The JSON reply is parsed as a single string and returned under the register91 key.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.network.NetworkConnection.ConnectionResult;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class RegisterRequest implements RequestService.Operation {

	@Override
	public final Bundle execute(Context context, Request request)
			throws ConnectionException {
		// Retrieve the parameters out of the request
		ArrayList<BasicNameValuePair> postParameters = new ArrayList<BasicNameValuePair>();
		postParameters
				.add(new BasicNameValuePair("cellPhone", request.getString("com.torlanix.extra.cellPhone")));
		postParameters
				.add(new BasicNameValuePair("pwd", request.getString("com.torlanix.extra.password")));
		// The method is set to POST explicitly, so the two parameters are sent with POST rather
		// than the connection's default method.
		ConnectionResult postResponse = new NetworkConnection(context,
				"https://webapi.shop.example/webapi/Auth/Register")
				.setParameters(postParameters)
				.setMethod(NetworkConnection.Method.POST).execute();
		String httpResponse = postResponse.body;
		// The body is read as one JSON value converted to a String; a JSON object or array body
		// makes fromJson throw.
		String register91 = AppUrls.gson.fromJson(httpResponse, String.class);

		Bundle resultData = new Bundle();
		resultData.putString("com.torlanix.extra.register91", register91);
		return resultData;
	}

}
