/*
 * Fetches one page of notification messages. The shop id, start index and maximum count from the
 * request are posted as form fields, the JSON reply is parsed with the shared Gson instance, and
 * the resulting list is returned in a Bundle.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class GetNotificationListOperation implements RequestService.Operation {
    @Override
    public final Bundle execute(Context context, Request request) throws ConnectionException {
    	String url = "https://webapi.shop.example/webapi/notificationcenter/getfrontendList/";
    	ArrayList<BasicNameValuePair> valuePairs = new ArrayList<BasicNameValuePair>();
        valuePairs.add(new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.shopId")));
        valuePairs.add(new BasicNameValuePair("startIndex", request.getString("com.torlanix.extra.startIndex")));
        valuePairs.add(new BasicNameValuePair("maxCount", request.getString("com.torlanix.extra.maxCount")));
    	NetworkConnection nwConnection = new NetworkConnection(context, url);
    	nwConnection.setMethod(NetworkConnection.Method.POST);
    	nwConnection.setParameters(valuePairs);
    	// A connection failure surfaces as the ConnectionException declared by execute, and no
    	// Bundle is returned in that case.
    	NetworkConnection.ConnectionResult nwResponse = nwConnection.execute();
    	String json = nwResponse.body;
    	// Gson needs the full generic type from NotifyMessageListType to know which class to build
    	// for each list element.
    	Type type = new NotifyMessageListType().getType();
    	ArrayList messageList = AppUrls.gson.fromJson(json, type);
    	
		Bundle resultBundle = new Bundle();
    	// The parsed elements must be Parcelable for the list to be stored under this key.
    	resultBundle.putParcelableArrayList("com.torlanix.extra.notifyMessageList", messageList);
        return resultBundle;    	
    }
}
