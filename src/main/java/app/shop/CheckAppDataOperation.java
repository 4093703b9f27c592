/*
 * Sends the device GUID and shop id to the notification service as a POST, with the platform fixed
 * to "Android", and parses the JSON reply into a ReturnCode. The parsed object is returned in a
 * Bundle under the return-code key.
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

public final class CheckAppDataOperation implements RequestService.Operation
{

	@Override
	public final Bundle execute( Context context, Request request )
	{

		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add( new BasicNameValuePair( "GUID", request.getString( "com.torlanix.extra.guid" ) ) );
		params.add( new BasicNameValuePair( "shopID", request.getString( "com.torlanix.extra.shopId" ) ) );
		// The platform is a constant, unlike the other two values, which come from the request.
		params.add( new BasicNameValuePair( "platformID", "Android" ) );

		NetworkConnection conn = new NetworkConnection( context, "https://webapi.shop-api.example/webapi/APPNotification/CheckAPPData/" );
		conn.setParameters( params );
		conn.setMethod( NetworkConnection.Method.POST );

		NetworkConnection.ConnectionResult result = conn.execute();

		// Parsed with the shared Gson instance, with no check on the response status.
		ReturnCode dataObject = AppUrls.gson.fromJson( result.body, ReturnCode.class );

		Bundle returnBundle = new Bundle();
		returnBundle.putParcelable( "com.torlanix.extra.returnCode", dataObject );

		return returnBundle;
	}
}
