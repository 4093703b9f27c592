/*
 * Sends a POST to the member-favourites merge endpoint and reports success as a boolean in the
 * result Bundle. No parameters are set on the connection.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

public final class MergeFavoritesOperation implements RequestService.Operation
{

	@Override
	public final Bundle execute( Context context, Request request )
	{

		NetworkConnection conn = new NetworkConnection( context, "https://webapi.shop.example/webapi/Auth/MergeMemberFavorites" );
		conn.setMethod( NetworkConnection.Method.POST );
		NetworkConnection.ConnectionResult result = conn.execute();

		String match = "(\"\")*(\\s*)"; // true if the body is empty or an empty JSON string ""
		// Matches whole bodies only, so any amount of whitespace after the quotes still counts as
		// success, while "{}" or any message gives false.
		boolean dataObject = result.body.matches( match );

		Bundle returnBundle = new Bundle();
		returnBundle.putBoolean( "com.torlanix.extra.mergeMemberFavorites", dataObject );

		return returnBundle;
	}
}
