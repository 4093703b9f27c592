/*
 * Fetches a shop's e-coupons that need no code: it POSTs to the coupon web API with the shop id
 * taken from the request as a query parameter, parses the JSON body with Gson into an
 * ECouponShopECouponList and returns it in a Bundle under a fixed key.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.ECouponShopECouponList;

/**
 * 取得商铺内不需要Code的电子券列表
 */
public final class ECouponWithoutCodeOperation implements RequestService.Operation {

    /**
     * Request key for the shop id; it is public and not final, so whatever code builds the request
     * must use the same key value this operation reads.
     */
    public static String shopIdExtra = "com.id";


    @Override
    public Bundle execute(Context context, Request request) {

        // 建立 Url
        String string_url = "http://ecoupon.shop.example/Webapi/ECoupon/GetECouponListWithoutCode/?ShopId=" + request.getInt(shopIdExtra);


        UiUtils.checkCallerStack("url " + string_url);

        // 建立 ConnectionResult
        NetworkConnection networkConnection = new NetworkConnection(context,
                string_url);
        networkConnection.setMethod(NetworkConnection.Method.POST);

        NetworkConnection.ConnectionResult httpResult = networkConnection.execute();
        UiUtils.checkCallerStack("result " + httpResult.body);

        String body = httpResult.body;

        // Gson yields null for a null or empty body, in which case the Bundle holds a null
        // parcelable.
        ECouponShopECouponList result = AppUrls.gson.fromJson(body, ECouponShopECouponList.class);

        // Set the result in a Bundle
        Bundle data = new Bundle();
        data.putParcelable("com.torlanix.extra.getlistwithoutcode", result);

        return data;
    }
}
