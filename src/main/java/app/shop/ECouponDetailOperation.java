/*
 * Datadroid RequestService operation that calls the e-coupon web API with the coupon id and GUID
 * taken from the request. It parses the JSON reply as a ReturnCode and returns it in a Bundle
 * under the pickby key. It runs synchronously, so the network call blocks the request service's
 * worker thread.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.ReturnCode;

public final class ECouponDetailOperation implements RequestService.Operation
{

    public static String eCouponIdKey = "com.id";
    public static  String guidKey = "com.guid";

    @Override
    public final Bundle execute(Context context, Request request)
    {
        // Query built from the request's int id and string GUID: id 12 and GUID "abc" give
        // "?ECouponId=12&GUID=abc". The GUID is appended as it stands.
        String url = "http://ecoupon.shop.example/WebApi/ECoupon/GetECouponDetail/?" + "ECouponId="
                + String.valueOf(request.getInt(eCouponIdKey) + "&" + "GUID=" + request.getString(guidKey));

        UiUtils.checkCallerStack("url " + url);

        String url1 = "http://ecoupon.shop.example/WebApi/ECoupon/SetMemberECouponByECouponId/?" + "ECouponId="
                + String.valueOf(request.getInt(eCouponIdKey) + "&" + "GUID=" + request.getString(guidKey));

        // The GET is sent to the SetMemberECouponByECouponId address built just above, with the
        // same query.
        NetworkConnection connection = new NetworkConnection(context, url1);
        connection.setMethod(NetworkConnection.Method.GET);
        NetworkConnection.ConnectionResult result = connection.execute();

        UiUtils.checkCallerStack("result " + result.body);
        String json = result.body;
        // An empty body makes Gson return null, and that null is still put into the Bundle.
        ReturnCode returnCode = AppUrls.gson.fromJson(json, ReturnCode.class);
        Bundle returnBundle = new Bundle();
        returnBundle.putParcelable("com.torlanix.extra.pickby.ecouponid", returnCode);
        return returnBundle;

    }
}
