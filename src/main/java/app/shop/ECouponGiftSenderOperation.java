/*
 * Operation that posts the ECouponGiftDataEntites parcelable from the request as JSON to the
 * gift-sender endpoint. It parses the reply as a ReturnCode and returns it in a Bundle under the
 * member data key. The Content-Type header marks the body as JSON, and the call runs synchronously
 * on the request service's thread.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.ECouponGiftDataEntites;
import com.torlanix.data.model.ReturnCode;

import java.util.HashMap;

public final class ECouponGiftSenderOperation implements RequestService.Operation
{

    @Override
    public final Bundle execute(Context context, Request request)
    {
        String url = "http://ecoupon.shop.example/Webapi/ECoupon/SetMemberECouponGiftSenderData";

        UiUtils.checkCallerStack("url " + url);

        NetworkConnection connection = new NetworkConnection(context, url);
        HashMap<String, String> headerList = new HashMap<String, String>();
        headerList.put("Content-Type", "application/json");
        connection.setHeaderList(headerList);
        // The request must carry this parcelable under "com.member.data"; if it is null, Gson
        // serializes it as the JSON text null.
        ECouponGiftDataEntites gift = (ECouponGiftDataEntites) request.getParcelable("com.member.data");

        String str = AppUrls.gson.toJson(gift);

        connection.setPostText(str);
        // Headers, body and method are all set before execute, which sends them in one call.
        connection.setMethod(NetworkConnection.Method.POST);
        NetworkConnection.ConnectionResult result = connection.execute();

        UiUtils.checkCallerStack("result " + result.body);
        String json = result.body;
        ReturnCode returnCode = AppUrls.gson.fromJson(json, ReturnCode.class);

        Bundle returnBundle = new Bundle();
        returnBundle.putParcelable("com.torlanix.extra.set.member.fb.data", returnCode);
        return returnBundle;

    }

}
