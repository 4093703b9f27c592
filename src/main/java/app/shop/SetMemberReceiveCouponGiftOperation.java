/*
 * Sends one signed POST that records receipt of a gifted e-coupon. It reads four ids from the
 * Request, signs a timestamp with the gift id, and builds the query string. It then sends the
 * request and parses the JSON reply into a ReturnCode, which it returns in a Bundle. Any failure,
 * checked or not, propagates unchanged to the caller.
 */
package app.shop;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.ReturnCode;

public final class SetMemberReceiveCouponGiftOperation implements RequestService.Operation {
	public static String ECOUPON_ID_KEY = "com.id";
    public static String GIFT_ID_KEY = "com.ecoupon.gift.id";
    public static String SENDER_FB_ID_KEY = "com.ecoupon.sender.fb.id";
    public static String RECEIVER_FB_ID_KEY = "com.ecoupon.receiver.fb.id";

	@Override
	public final Bundle execute(Context context, Request request) {
		try {
		String timestamp = AesHmacSigner.getTimestamp();
		// The signer is built from three byte arrays read by reflection from static fields. Only
		// the timestamp and the gift id are signed.
		String signature = 
				new AesHmacSigner((byte[]) AuX.ClassFinder.forName("o.AuX").getField("ˊ").get(null),
						(byte[]) AuX.ClassFinder.forName("o.AuX").getField("ˏ").get(null),
						(byte[]) AuX.ClassFinder.forName("o.AuX").getField("ˎ").get(null)).sign(timestamp, String.valueOf(request.getString(GIFT_ID_KEY)));
		
		 
		String url = "http://coupons.example/Webapi/ECoupon/SetMemberReceiveCouponGift/?" ;
		url += "eCouponId=" + Uri.encode(request.getString(ECOUPON_ID_KEY));
		url += "&eCouponGiftId=" + Uri.encode(request.getString(GIFT_ID_KEY));
		url += "&SenderFBId=" + Uri.encode(request.getString(SENDER_FB_ID_KEY));
		url += "&ReceiverFBId=" + Uri.encode(request.getString(RECEIVER_FB_ID_KEY));
		// The timestamp and signature are appended unencoded, so they are sent exactly as the
		// signer produced them.
		url += "&timestamp=" + timestamp;
		url += "&signature=" + signature;
		
		UiUtils.checkCallerStack("url " + url);
        NetworkConnection networkConnection = new NetworkConnection(context, 
        		url
        		);
        networkConnection.setMethod(NetworkConnection.Method.POST);
        NetworkConnection.ConnectionResult result = networkConnection.execute();
        UiUtils.checkCallerStack("result " + result.body);
		String body = result.body;
        ReturnCode root = AppUrls.gson.fromJson(body, ReturnCode.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("com.torlanix.extra.set.member.receiver.coupon.gift", root);
        return bundle;
		} catch (Throwable t) {
			// Fixing T to RuntimeException lets the compiler accept rethrowing a checked Throwable
			// without a throws clause. The outer throw only satisfies flow analysis, since
			// sneakyThrow never returns.
			throw SetMemberReceiveCouponGiftOperation.<RuntimeException>sneakyThrow(t);
		}
	}

	// Rethrows any exception unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
