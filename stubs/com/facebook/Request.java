// Stand-in for Facebook SDK 3's Request: a Graph API request, sent as the SDK sends it (GET
// https://graph.facebook.com/<path>?access_token=<session token>&format=json&<parameters>); graph.facebook.com is one of
// the hosts the stand-in server answers. A request on an un-opened session, a connection failure or a Graph "error"
// answer ends in an error response; the typed callbacks then get no user / no user list, as the SDK does on errors.
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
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
        StringBuilder query = new StringBuilder("format=json");
        if (session != null) {
            query.append("&access_token=").append(encode(session.getAccessToken()));
        }
        for (String key : parameters.keySet()) {
            query.append('&').append(encode(key)).append('=').append(encode(String.valueOf(parameters.get(key))));
        }
        String path = graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
        try {
            URL url = new URL("https://graph.facebook.com/" + path + "?" + query);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(httpMethod.name());
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            JSONObject json = new JSONObject(read(in));
            JSONObject error = json.optJSONObject("error");
            if (error != null) {
                return new Response(null, new FacebookRequestError(error.optInt("code", -1), error.optString("type"),
                        error.optString("message")));
            }
            return new Response(GraphObject.Factory.create(json), null);
        } catch (Exception e) {
            return new Response(null, new FacebookRequestError(-1, e.getClass().getSimpleName(), String.valueOf(e.getMessage())));
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; in != null && (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    void complete(Response response) {
        if (callback != null) {
            callback.onCompleted(response);
        }
    }
}
