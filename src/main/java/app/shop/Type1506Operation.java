package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.php.PhpCouponList;

/**
 * Lists the store coupons for members only (CouponListFragment).
 */
public final class Type1506Operation implements RequestService.Operation {

    @Override
    public final Bundle execute(Context context, Request request) {
        NetworkConnection connection = new NetworkConnection(context,
                "https://api2.shop.example/o2o/api/coupon/member/"
                        + request.getString("com.torlanix.extra.memberlist.shopId"));
        connection.setMethod(NetworkConnection.Method.GET);
        String body = connection.execute().body;

        PhpCouponList list = AppUrls.gson.fromJson(body, PhpCouponList.class);

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("com.torlanix.extra.php.couponMemberList", list.feed);
        return bundle;
    }
}
