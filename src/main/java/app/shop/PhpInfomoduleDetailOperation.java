/*
 * Builds a URL by joining the request's detail URL and article id, and posts an empty parameter
 * list to it. It parses the reply with Gson as a PhpInfomoduleList and returns the first feed
 * entry in a bundle. The bundle comes back empty when the reply does not parse or its feed is null
 * or empty.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.php.PhpInfomoduleList;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class PhpInfomoduleDetailOperation implements RequestService.Operation {

	@Override
	public final Bundle execute(Context context, Request request) {

		PhpInfomoduleList infomoduleList;
		ArrayList<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();

		// Plain concatenation, so ".../detail/" and "42" give ".../detail/42"; the base URL must
		// carry any separator.
		String resolvedUrl = request.getString("infoModuleDetailUrl") + request.getString("infoModuleDetailArticleId");

		NetworkConnection connection = new NetworkConnection(context, resolvedUrl);
		connection.setParameters(parameters);
		connection.setMethod(NetworkConnection.Method.POST);

		NetworkConnection.ConnectionResult result = connection.execute();
		Type type = new PhpInfomoduleListType().getType();
		infomoduleList = AppUrls.gson.fromJson(result.body, type);

		Bundle b = new Bundle();
		// Only the first entry is kept; any later entries are dropped.
		if (infomoduleList != null && infomoduleList.feed != null && infomoduleList.feed.size() > 0) {
			b.putParcelable("com.torlanix.extra.php.infomodule.detail", infomoduleList.feed.get(0));
		}
		return b;
	}

}
