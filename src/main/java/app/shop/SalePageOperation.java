/*
 * Requests the sale page for one product, parses the JSON with the shared Gson and returns the
 * SalePage in a Bundle.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.SalePage;

/**
 * Fetches a sale page by product id.
 *
 */
public final class SalePageOperation implements RequestService.Operation {
    
    @Override
    public final Bundle execute(Context context, Request request) {
	NetworkConnection networkConnection;
	// The product id is appended straight onto the path without encoding, so characters it
	// contains go into the URL as they are.
	String responseBody = (networkConnection = new NetworkConnection(context, "http://cdn1.shop.example/webapi/salepage/GetSalePage/" + request.getString("com.torlanix.extra.productId"))).execute().body;
	
	// A body that does not match SalePage's shape makes Gson throw.
	SalePage salePage = AppUrls.gson.fromJson(responseBody, SalePage.class);
	
	Bundle resultBundle;
	(resultBundle = new Bundle()).putParcelable("com.torlanix.extra.salePage", salePage);
	
	return resultBundle;
    }
}
