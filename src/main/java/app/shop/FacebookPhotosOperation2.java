package app.shop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.FBPhotos;

public final class FacebookPhotosOperation2 implements RequestService.Operation {

	
	@SuppressLint("DefaultLocale")
	@Override
	public final Bundle execute(Context context, Request request) {

		String uri = String.format("https://graph.facebook.com/fql?access_token=%s&q=", request.getString("fb.token")) 	+ 
				Uri.encode("SELECT attachment FROM stream WHERE ") + 
				String.format("post_id=\"%s\"", request.getString("fb.id"));

		NetworkConnection conn = new NetworkConnection(context, uri);
		conn.setMethod(NetworkConnection.Method.GET);
		NetworkConnection.ConnectionResult result = conn.execute();

		Bundle resultData = new Bundle();
		resultData.putParcelable("com.torlanix.extra.fb.photos", (FBPhotos) AppUrls.gson.fromJson(result.body, FBPhotos.class));

		return resultData;
	}
}
