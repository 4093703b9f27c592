// Stand-in for Facebook SDK 3's Request: a Graph API request. Facebook's Graph servers cannot be reached (and the
// 2014 endpoints are gone), so every request ends in an error response: "un-opened session" when the session is not
// open, otherwise "no connection". The typed callbacks then get no user / no user list, as the SDK does on errors.
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Request {

    public interface Callback {
        void onCompleted(Response response);
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    public interface GraphUserListCallback {
        void onCompleted(List<GraphUser> users, Response response);
    }

    private final Session session;
    private final String graphPath;
    private final HttpMethod httpMethod;
    private final Callback callback;
    private Bundle parameters;

    public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.session = session;
        this.graphPath = graphPath;
        this.parameters = parameters == null ? new Bundle() : new Bundle(parameters);
        this.httpMethod = httpMethod == null ? HttpMethod.GET : httpMethod;
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, final GraphUserCallback callback) {
        return new Request(session, "me", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(Response response) {
                if (callback != null) {
                    GraphObject me = response.getGraphObject();
                    callback.onCompleted(me == null ? null : me.cast(GraphUser.class), response);
                }
            }
        });
    }

    public static Request newMyFriendsRequest(Session session, final GraphUserListCallback callback) {
        return new Request(session, "me/friends", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(Response response) {
                if (callback != null) {
                    callback.onCompleted(toUsers(response.getGraphObject()), response);
                }
            }
        });
    }

    private static List<GraphUser> toUsers(GraphObject page) {
        Object data = page == null ? null : page.getProperty("data");
        if (!(data instanceof JSONArray)) {
            return null;
        }
        JSONArray array = (JSONArray) data;
        List<GraphUser> users = new ArrayList<GraphUser>();
        for (int i = 0; i < array.length(); i++) {
            users.add(GraphObject.Factory.create(array.optJSONObject(i)).cast(GraphUser.class));
        }
        return users;
    }

    public final void setParameters(Bundle parameters) {
        this.parameters = parameters == null ? new Bundle() : parameters;
    }

    public final RequestAsyncTask executeAsync() {
        RequestAsyncTask task = new RequestAsyncTask(this);
        task.execute();
        return task;
    }

    Response run() {
        if (session != null && !session.isOpened()) {
            return new Response(null, new FacebookRequestError(-1, "FacebookException",
                    "Session provided to a Request in un-opened state."));
        }
        return new Response(null, new FacebookRequestError(-1, "IOException",
                "No connection to graph.facebook.com for " + httpMethod + " /" + graphPath));
    }

    void complete(Response response) {
        if (callback != null) {
            callback.onCompleted(response);
        }
    }
}
