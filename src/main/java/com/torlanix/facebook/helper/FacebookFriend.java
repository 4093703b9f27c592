/*
 * Fetches the current user's Facebook friends with the Facebook Android SDK and gives them to a
 * listener as a map keyed by user id. requestFriend builds a my-friends request on the active
 * session, asks only for id, name and picture, and runs it asynchronously. The callback turns each
 * GraphUser into a FriendModel and calls onComplete. When no user list comes back, it calls
 * onFailed with the response error. The listener must be set before the callback fires, or the
 * result is dropped.
 */
package com.torlanix.facebook.helper;

import android.os.Bundle;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FacebookFriend {

    /**
     * Immutable friend record, built either from a GraphUser or from its three values given
     * directly.
     */
    public static class FriendModel {
        private String name;
        private String Id;
        private String picture;

        public FriendModel(GraphUser user) {
            name = user.getName();
            Id = user.getId();
            picture = getPicture(user);
        }

        public FriendModel(String name, String id, String picture) {
            this.name = name;
            this.Id = id;
            this.picture = picture;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return Id;
        }

        public String getPicture() {
            return picture;
        }

        /**
         * The picture property may come as a plain URL string or as a JSON object with a data.url
         * field; any other shape, or missing data, gives an empty string.
         */
        private String getPicture(GraphUser user) {
            String url = "";
            Object obj = user.getProperty("picture");
            if (obj instanceof String) {
                url = (String) obj;
            } else if (obj instanceof JSONObject) {
                // Casts the raw JSON to the ItemPicture view so that data.url can be read through
                // typed getters.
                ItemPictureData data = GraphObject.Factory.create((JSONObject) obj).cast(ItemPicture.class)
                        .getData();
                if (data != null) {
                    url = data.getUrl();
                }
            }
            // Swaps the size token so that a URL containing s50x50 asks for s100x100 instead; URLs
            // without the token pass through unchanged.
            return url.replace("s50x50", "s100x100");
        }
    }

    private onDataCompleteListener dataComplete;

    public void setDataCompleteListener(onDataCompleteListener listener) {
        this.dataComplete = listener;
    }

    public interface onDataCompleteListener {
        public void onComplete(Map<String, FriendModel> friends);

        public void onFailed(FacebookRequestError error);
    }

    public void requestFriend() {
        Request request = Request.newMyFriendsRequest(Session.getActiveSession(),
                new Request.GraphUserListCallback() {
                    @Override
                    public void onCompleted(List<GraphUser> users, Response response) {

                        if (users != null) {
                            List<FriendModel> friendsList = new ArrayList<FriendModel>();
                            final Map<String, FriendModel> Friendsmap = new HashMap<String, FriendModel>();

                            for (GraphUser user : users) {
                                FriendModel fm = new FriendModel(user);
                                friendsList.add(fm);
                                // Keyed by Facebook id, so if an id repeats, only the last model
                                // is kept.
                                Friendsmap.put(fm.Id, fm);
                            }

                            if (dataComplete != null) {
                                dataComplete.onComplete(Friendsmap);
                            }
                        } else {
                            // A null user list is treated as failure, and the response's error is
                            // passed on as is.
                            if (dataComplete != null) {
                                dataComplete.onFailed(response.getError());
                            }
                        }

                    }
                });
        Bundle params = new Bundle();
        // Limits the returned fields to the three that FriendModel reads.
        params.putString("fields", "id,name,picture");
        request.setParameters(params);
        // Returns at once; the callback runs later, when the response arrives.
        request.executeAsync();
    }

    /**
     * Typed views over the picture JSON, reached through GraphObject casting.
     */
    interface ItemPicture extends GraphObject {
        public ItemPictureData getData();
    }

    interface ItemPictureData extends GraphObject {
        public String getUrl();
    }

}
