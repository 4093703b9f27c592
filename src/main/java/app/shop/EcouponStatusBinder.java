/*
 * Fetches a VIP member item as a request service operation, and also holds a small helper that
 * makes a detail fragment a button's click handler. execute copies three string extras from the
 * Request into form parameters, runs the connection synchronously, parses the body with the shared
 * Gson into VipMemberItemData and returns it in a Bundle.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.memberzone.VipMemberItemData;

import java.util.HashMap;

/**
 * Loads a VIP member item from the server.
 */
public final class EcouponStatusBinder implements RequestService.Operation {

    @Override
    public final Bundle execute(Context context, Request request) {
        final NetworkConnection con = new NetworkConnection(context,
                "https://api.shop.example/webapi/VipMember/GetVIPMemberItem");

        final HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("shopId",
                request.getString("com.torlanix.extra.shopId"));
        parameters.put("memberCardId",
                request.getString("com.torlanix.extra.member.id"));
        // The isbinding extra is read as a string and sent under the ruleEnum name.
        parameters.put("ruleEnum",
                request.getString("com.torlanix.extra.isbinding"));
        con.setParameters(parameters);
        // The body is parsed as it arrives; a null body gives a null item in the returned Bundle.
        String body = con.execute().body;
        VipMemberItemData vip = AppUrls.gson.fromJson(
                body, VipMemberItemData.class);
        Bundle b = new Bundle();
        b.putParcelable("com.torlanix.extra.memberzone.memberitem", vip);
        return b;
    }

    public static class ButtonStatusListener implements
            ECouponDetailFragment.ButtonBinder {
        public ButtonStatusListener() {
        }

        /**
         * Stores the fragment as the click listener; the no-argument constructor leaves listener
         * null, so bindButton then sets a null handler on the button.
         */
        public ButtonStatusListener(final ECouponDetailFragment fragment) {
            // View.OnClickListener
            listener = fragment;
        }

        @Override
        public void bindButton(final Button btn) {
            btn.setOnClickListener(listener);
        }

        public View.OnClickListener listener;
    }

}
