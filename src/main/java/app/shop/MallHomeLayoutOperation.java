/*
 * DataDroid operation that fetches the mall home layout template data in one blocking request and
 * hands the response body to UrlRouter.createHomeLayoutBundle, whose Bundle becomes the request
 * result.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

public final class MallHomeLayoutOperation implements RequestService.Operation {

  @Override
  public final Bundle execute(Context context, Request request) {
    NetworkConnection connection;
    connection = new NetworkConnection(context,
        "https://cdn1.storefront.example/webapi/LayoutTemplateData/GetMallHomeAllLayoutTemplateData");
    
    String json = connection.execute().body;
    Bundle b = UrlRouter.createHomeLayoutBundle(json);

    return b;

  }
}
