/*
 * Background request operation that fetches one page of an info-module list with an HTTP GET and
 * returns its feed in a Bundle. The request supplies the base URL, the list id and the start index
 * and maximum count, which are sent as parameters. The response body is JSON, parsed with the
 * shared Gson into a PhpInfomoduleList.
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

public final class InfoModuleListOperation implements RequestService.Operation {

    @Override
    public final Bundle execute(Context context, Request request) {

        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("infoModuleStartIndex", request.getString("infoModuleStartIndex")));
        params.add(new BasicNameValuePair("infoModuleMaxCount", request.getString("infoModuleMaxCount")));

        String listId = request.getString("infoModuleListId");
        // The URL is plain string concatenation with no separator inserted, so the base URL must
        // already end with whatever separator the id needs.
        String url = request.getString("infoModuleListUrl") + listId;

        NetworkConnection nc = new NetworkConnection(context, url);
        nc.setParameters(params);
        nc.setMethod(NetworkConnection.Method.GET);

        String response = nc.execute().body;

        Type type = new PhpInfomoduleListType2().getType();
        PhpInfomoduleList infomoduleList = AppUrls.gson.fromJson(response, type);

        Bundle b = new Bundle();
        // Only the feed list is returned, under this extra key, and callers must read it back with
        // the same key.
        b.putParcelableArrayList("com.torlanix.extra.php.infomodule.list", infomoduleList.feed);

        return b;
    }

}
