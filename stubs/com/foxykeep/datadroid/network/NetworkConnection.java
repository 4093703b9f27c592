// Stand-in for DataDroid's NetworkConnection: one HTTP call over HttpURLConnection. GET puts the url-encoded parameters
// in the query string; POST sends them as a form body, or sends the post text when one is set. A failed connection or
// an HTTP error status is a ConnectionException carrying the status code.
package com.foxykeep.datadroid.network;

import android.content.Context;

import com.foxykeep.datadroid.exception.ConnectionException;

import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NetworkConnection {

    private static final int TIMEOUT_MS = 30000;

    public enum Method {
        GET, POST
    }

    public static final class ConnectionResult {
        public final String body;

        ConnectionResult(String body) {
            this.body = body;
        }
    }

    private final String mUrl;
    private Method mMethod = Method.GET;
    private List<BasicNameValuePair> mParameters;
    private HashMap<String, String> mHeaders;
    private String mPostText;

    public NetworkConnection(Context context, String url) {
        if (url == null) {
            throw new IllegalArgumentException("url is null");
        }
        mUrl = url;
    }

    public NetworkConnection setMethod(Method method) {
        mMethod = method;
        return this;
    }

    public NetworkConnection setParameters(ArrayList<BasicNameValuePair> parameters) {
        mParameters = parameters;
        return this;
    }

    public NetworkConnection setParameters(List<BasicNameValuePair> parameters) {
        mParameters = parameters;
        return this;
    }

    public NetworkConnection setParameters(HashMap<String, String> parameters) {
        ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        mParameters = list;
        return this;
    }

    public NetworkConnection setHeaderList(HashMap<String, String> headers) {
        mHeaders = headers;
        return this;
    }

    public NetworkConnection setPostText(String postText) {
        mPostText = postText;
        return this;
    }

    /** Percent-encodes what may not stand in a URL (spaces, quotes ...), as Android's client does; '%' escapes stay. */
    private static String quoteIllegal(String url) throws java.io.UnsupportedEncodingException {
        StringBuilder out = new StringBuilder();
        for (byte b : url.getBytes("UTF-8")) {
            int c = b & 0xff;
            if (c <= 0x20 || c >= 0x7f || "\"<>\\^`{|}".indexOf(c) >= 0) {
                out.append('%').append(String.format("%02X", c));
            } else {
                out.append((char) c);
            }
        }
        return out.toString();
    }

    public ConnectionResult execute() throws ConnectionException {
        String url = mUrl;
        String form = encodeParameters();
        if (mMethod == Method.GET && form.length() > 0) {
            url += (url.indexOf('?') < 0 ? "?" : "&") + form;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(quoteIllegal(url)).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(mMethod.name());
            if (mHeaders != null) {
                for (Map.Entry<String, String> header : mHeaders.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (mMethod == Method.POST) {
                byte[] body;
                if (mPostText != null) {
                    body = mPostText.getBytes("UTF-8");
                } else {
                    body = form.getBytes("UTF-8");
                    if (connection.getRequestProperty("Content-Type") == null) {
                        connection.setRequestProperty("Content-Type",
                                "application/x-www-form-urlencoded; charset=UTF-8");
                    }
                }
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new ConnectionException("HTTP " + status + " from " + url, status);
            }
            return new ConnectionResult(readBody(connection.getInputStream()));
        } catch (IOException e) {
            throw new ConnectionException(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private String encodeParameters() {
        StringBuilder form = new StringBuilder();
        if (mParameters == null) {
            return "";
        }
        try {
            for (BasicNameValuePair pair : mParameters) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
                if (pair.getValue() != null) {
                    form.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return form.toString();
    }

    private static String readBody(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
