/*
 * Fetches VIP info as a request service operation: the shop id and a binding flag become form
 * parameters, and the response body is parsed with the shared Gson into VipMemberDataRoot and
 * returned in a Bundle. FbPushTag is a plain holder for a source adapter, a key and a value.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;

import java.util.HashMap;

public final class VipInfoOperation implements
		RequestService.Operation {
	@Override
	public final Bundle execute(Context context, Request request) {
		NetworkConnection con = new NetworkConnection(context,
				"https://api.shop.example/webapi/VipMember/GetVipInfo");

		final HashMap<String, String> parameters = new HashMap<String, String>();
		parameters
				.put("shopId", request.getString("com.torlanix.extra.shopId"));
		// The boolean extra is sent as the literal text "true" or "false".
		parameters.put("isBinding", request
				.getBoolean("com.torlanix.extra.isbinding") ? "true" : "false");
		con.setParameters(parameters);
		String body = con.execute().body;
		VipMemberDataRoot vip = AppUrls.gson.fromJson(body,
				VipMemberDataRoot.class);
		Bundle b = new Bundle();
		// Callers read the parsed result under this key.
		b.putParcelable("com.torlanix.extra.memberzone.vipinfo", vip);
		return b;
	}

	public static class FbPushTag {
		public ECouponPromotionAdapter source;
		public String key;
		public Object value;

		public FbPushTag() {
		}

		public FbPushTag(final ECouponPromotionAdapter s, final String k,
				final Object v) {
			source = s;
			key = k;
			value = v;
		}
	}

}
