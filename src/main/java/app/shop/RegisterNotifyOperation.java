/*
 * Registers the device for notifications as a datadroid request operation. Request extras become a
 * NotifyRegister JSON string, and AesHmacSigner turns that string into a timestamp, ciphertext and
 * signature. These are POSTed as form fields to the APPRegister endpoint, and the JSON reply is
 * parsed into a ReturnCode returned in a Bundle.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.aes.CipherData;
import com.torlanix.data.model.NotifyRegister;
import com.torlanix.data.model.ReturnCode;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class RegisterNotifyOperation implements RequestService.Operation {
	@Override
	public final Bundle execute(Context ct, Request its) {
		try {
			String data = RegisterNotifyOperation.buildRegisterData(its);
			
			com.torlanix.data.model.ReturnCode cac = RegisterNotifyOperation.executeRegisterNotify(ct, data);
			
			Bundle localBundle = new Bundle();
			localBundle.putParcelable("com.torlanix.extra.returnCode", cac);
			return localBundle;
		} catch (Throwable thrown) {
			// rethrow never returns, so any failure, checked or not, leaves execute as the
			// original throwable; the throw keyword only satisfies the compiler.
			throw RegisterNotifyOperation.rethrow(thrown);
		}
	}
	
	private static String buildRegisterData(Request its) {
		NotifyRegister localNotifyRegister = new NotifyRegister();
		localNotifyRegister.UDID = its.getString("com.torlanix.extra.udid");
		localNotifyRegister.ShopID = its.getInt("com.torlanix.extra.shopId");
		// The platform is always the fixed string Android, and the shop id is read as an int.
		localNotifyRegister.platformID = "Android";
		localNotifyRegister.token = its.getString("com.torlanix.extra.token");
		
		return AppUrls.gson.toJson(localNotifyRegister);
	}
	
	private static ReturnCode executeRegisterNotify(Context ct, String inputString) throws Exception {
		// The three signer arguments are byte arrays read by reflection from static fields of a
		// class found through AuX.ClassFinder; any lookup failure throws and reaches execute.
		AesHmacSigner signer = new AesHmacSigner((byte[])AuX.ClassFinder.forName("o.AuX").getField("ˊ").get(null),
				(byte[])AuX.ClassFinder.forName("o.AuX").getField("ˏ").get(null),
				(byte[])AuX.ClassFinder.forName("o.AuX").getField("ˎ").get(null));
		
		CipherData cd = signer.buildCipherData(inputString);
		
		NetworkConnection networkConnection = new NetworkConnection(ct, "https://webapi.shop.example/webapi/APPNotification/APPRegister/");
        ArrayList<BasicNameValuePair> networkParameters = new ArrayList<BasicNameValuePair>();
        networkParameters.add(new BasicNameValuePair("timestamp", cd.timeStamp));
        networkParameters.add(new BasicNameValuePair("ciphertext", cd.cipherText));
        networkParameters.add(new BasicNameValuePair("signature", cd.signature));
        
        networkConnection.setParameters(networkParameters);
        networkConnection.setMethod(NetworkConnection.Method.POST);
        String body = networkConnection.execute().body;
		
        // A body that is not valid JSON makes Gson throw, and that failure also goes through
        // rethrow.
        return AppUrls.gson.fromJson(body, ReturnCode.class);
	}
	
	// Rethrows any throwable, checked ones included, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
