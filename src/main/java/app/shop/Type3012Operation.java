package app.shop;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.ECouponGiftMemberListRoot;

/**
 * The friends a gift e-coupon went to and what came back (AbstractECouponFragment, ECouponFacebookInviter).
 */
public final class Type3012Operation implements RequestService.Operation {

    @Override
    public final Bundle execute(Context context, Request request) {
        NetworkConnection connection = new NetworkConnection(context,
                "http://ecoupon.shop.example/Webapi/ECoupon/GetMemberECouponGiftList/?"
                        + "eCouponId=" + request.getInt("com.gift.member.list.ecoupon.id")
                        + "&FBId=" + Uri.encode(request.getString("com.gift.member.list.fbId")));
        connection.setMethod(NetworkConnection.Method.GET);
        String body = connection.execute().body;

        ECouponGiftMemberListRoot root = AppUrls.gson.fromJson(body, ECouponGiftMemberListRoot.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("com.torlanix.extra.gift.member.list", root);
        return bundle;
    }
}
