package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.ECouponMemberList;

/**
 * The member's e-coupons that can pay for the cart now (ECouponUseFragment): GetMemberECouponList, usable ones only.
 */
public final class Type3011Operation implements RequestService.Operation {

    @Override
    public final Bundle execute(Context context, Request request) {
        NetworkConnection connection = new NetworkConnection(context,
                "http://ecoupon.shop.example/WebApi/ECoupon/GetMemberECouponList/?"
                        + "ShopId=" + request.getString("bundle.extra.shop.id")
                        + "&IsUsable=true");
        connection.setMethod(NetworkConnection.Method.POST);
        String body = connection.execute().body;

        ECouponMemberList list = AppUrls.gson.fromJson(body, ECouponMemberList.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("com.torlanix.extra.membercouponlist.shoppingcart", list);
        return bundle;
    }
}
