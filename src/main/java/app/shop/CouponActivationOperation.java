/*
 * Fetches one shop's VIP activation-gift state from the coupon API and returns it parcelled in a
 * Bundle. The nested FacebookFriendEntry is a plain holder that copies a Facebook friend's name,
 * id and picture and tracks whether that friend is selected.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.memberzone.VipTakenActivationGiftData;
import com.torlanix.facebook.helper.FacebookFriend;

public final class CouponActivationOperation implements RequestService.Operation {

    public static class FacebookFriendEntry{

        public ECouponFriendAdapter friend;
        public String name;
        public String id;
        public String picture;
        public boolean selected;

        public FacebookFriendEntry(){

        }

        /**
         * Copies the three values from the model once, so later changes to the model are not
         * reflected; every entry starts unselected.
         */
        public FacebookFriendEntry(ECouponFriendAdapter friend, FacebookFriend.FriendModel model){
            this.friend = friend;
            this.name = model.getName();
            this.id = model.getId();
            this.picture = model.getPicture();
            this.selected = false;
        }

        public String getName() {
            return this.name;
        }

        public String getId() {
            return this.id;
        }

        public String getPicture() {
            return this.picture;
        }

        public boolean isSelected() {
            return this.selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    @Override
    public final Bundle execute(Context context, Request request) {
        String shopId = request.getString("com.torlanix.extra.shopId");

        // The shop id is appended as the last path segment; a missing extra becomes the text
        // "null" in the URL.
        String url = "https://api2.shop.example/o2o/api/coupon/IsUsingActivationGift/" + shopId;
        NetworkConnection networkConnection = new NetworkConnection(context, url);

        // Network and parse errors are not caught here and propagate out of execute.
        String jsonString = networkConnection.execute().body;

        VipTakenActivationGiftData takenActivationGiftData
                = AppUrls.gson.fromJson(jsonString, VipTakenActivationGiftData.class);

        Bundle resultData = new Bundle();
        resultData.putParcelable("com.torlanix.extra.memberzone.take.activation.gift", takenActivationGiftData);

        return resultData;
    }
}
