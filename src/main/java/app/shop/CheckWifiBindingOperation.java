/*
 * Checks a smart-WiFi binding for the request service. It copies the shop, device, network and
 * token extras from the Request into a SmartWifiModel and serializes that model to JSON.
 * AesHmacSigner turns the JSON into cipher data, which is POSTed as the parameter map, and the
 * parsed ReturnCode comes back in a Bundle. Any failure is rethrown unchanged to the caller.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.ReturnCode;
import com.torlanix.data.model.SmartWifiModel;

import app.shop.AuX;

public final class CheckWifiBindingOperation implements RequestService.Operation {

	@Override
	public final Bundle execute(Context context, Request request) {		
		try {
			String url = "http://webapi.shop.example/webapi/SmartWiFi/CheckBinding";
			NetworkConnection con = new NetworkConnection(context, url);
			
			// Extras missing from the request come back as null and are set on the model as they
			// are; the platform is always "Android".
			SmartWifiModel model = new SmartWifiModel()
			.setShopID(request.getString("com.torlanix.extra.shoid"))
			.setDeviceMAC(request.getString("com.torlanix.extra.mac"))
			.setGUID(request.getString("com.torlanix.extra.guid"))
			.setUDID(request.getString("com.torlanix.extra.udid"))
			.setToken(request.getString("com.torlanix.extra.token"))
			.setDeviceIP(request.getString("com.torlanix.extra.ip"))
			.setApMAC(request.getString("com.torlanix.extra.apmac"))
			.setPlatformID("Android");

			String jsonString = model.toJson();
			// the cipher material is read by name from app.shop.AuX at runtime
			AesHmacSigner requestSigner = new AesHmacSigner(
					(byte[]) AuX.ClassFinder.forName("o.AuX").getField("\u02ca").get(null),
					(byte[]) AuX.ClassFinder.forName("o.AuX").getField("\u02cf").get(null),
					(byte[]) AuX.ClassFinder.forName("o.AuX").getField("\u02ce").get(null));
			con.setParameters(requestSigner.buildCipherData(jsonString).toMap());
			
			con.setMethod(NetworkConnection.Method.POST);
			jsonString = con.execute().body;

			ReturnCode returnCode = AppUrls.gson.fromJson(jsonString, ReturnCode.class);
			
			Bundle resultData = new Bundle();
			resultData.putParcelable("com.torlanix.extra.returnCode", returnCode);
			
			return resultData;
		} catch (Throwable t) {
			// Using sneakyThrow lets checked exceptions leave execute without being wrapped.
			throw CheckWifiBindingOperation.<RuntimeException>sneakyThrow(t);
		}
	}

	// rethrows any throwable, checked ones included, without wrapping it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}
