/*
 * Request-service operation that fetches member e-coupon statuses by POSTing to a fixed URL whose
 * query carries the coupon id list string and FB id read from the request. The URL is built once
 * with a "url " prefix for UiUtils.checkCallerStack and again for the connection. The body is
 * parsed with AppUrls.gson as an ECouponStatusList, or as a ReturnCode when that gives null, and
 * the result goes into the returned Bundle under one key.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.ECouponStatusList;
import com.torlanix.data.model.ReturnCode;

public final class ECouponStatusOperation implements RequestService.Operation {
    public ECouponStatusOperation() {
    }

    @Override
    public final Bundle execute(Context mcontext, Request mrequest) throws ConnectionException {
        StringBuilder msb = (new StringBuilder())
                .append("url http://ecoupon.shop.example/Webapi/ECoupon/GetMemberECouponStatusList/?eCouponIdListString=");
        String s = mrequest.getString("com.member.list.string");
        String s1 = msb.append(s).append("&FBId=").append(mrequest.getString("com.member.list.fb.id")).toString();
        UiUtils.checkCallerStack(s1);
        NetworkConnection networkconnection = new NetworkConnection(mcontext,
                (new StringBuilder())
                        .append("http://ecoupon.shop.example/Webapi/ECoupon/GetMemberECouponStatusList/?eCouponIdListString=")
                        .append(mrequest.getString("com.member.list.string")).append("&FBId=")
                        .append(mrequest.getString("com.member.list.fb.id")).toString());
        networkconnection.setMethod(NetworkConnection.Method.POST);
        // Connection failures surface as the declared ConnectionException, so no Bundle is built.
        NetworkConnection.ConnectionResult connectionresult1 = networkconnection.execute();
        // The raw body is passed on with a "result " prefix before any parsing.
        UiUtils.checkCallerStack((new StringBuilder()).append("result ")
                .append(connectionresult1.body).toString());
        ECouponStatusList ecouponstatuslist = AppUrls.gson.fromJson(connectionresult1.body, ECouponStatusList.class);
        Parcelable returncode1;
        // 無法解析成狀態列表時改以 ReturnCode 回傳
        if (ecouponstatuslist == null) {
            // An empty body makes Gson return null here as well, so the Bundle can hold null.
            returncode1 = AppUrls.gson.fromJson(connectionresult1.body, ReturnCode.class);
        } else {
            returncode1 = ecouponstatuslist;
        }
        Bundle bundle = new Bundle();
        // Callers read one key and must check whether it holds a status list or a ReturnCode.
        bundle.putParcelable("com.torlanix.extra.get.member.ecoupon.status.list", returncode1);
        return bundle;
    }
}
