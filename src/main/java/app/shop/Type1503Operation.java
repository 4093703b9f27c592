package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.php.PhpCouponList;

/**
 * Loads one store coupon (CouponDetailFragment, CouponDetailFragment2); the answer is a feed holding that coupon.
 */
public final class Type1503Operation implements RequestService.Operation {

    @Override
    public final Bundle execute(Context context, Request request) {
        NetworkConnection connection = new NetworkConnection(context,
                "https://api2.shop.example/o2o/api/coupon/detail/"
                        + request.getString("com.torlanix.extra.coupon.couponId"));
        connection.setMethod(NetworkConnection.Method.GET);
        String body = connection.execute().body;

        PhpCouponList list = AppUrls.gson.fromJson(body, PhpCouponList.class);

        Bundle bundle = new Bundle();
        if (list != null && list.feed != null && list.feed.size() > 0) {
            bundle.putParcelable("com.torlanix.extra.php.coupon.detail", list.feed.get(0));
        }
        return bundle;
    }
}
