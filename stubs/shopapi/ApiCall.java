// Stand-in for the shop's web API: one request (query, form or JSON body, cookies) and its answer.
package shopapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class ApiCall {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A 1x1 grey PNG, the answer to every image URL. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==");

    final HttpExchange exchange;
    final String method;
    final String host;
    /** The path as sent. */
    final String path;
    /** The path in lower case, without a trailing slash: what the areas match. */
    final String key;
    /** Query and form parameters; names match case-insensitively, as ASP.NET binds them. */
    final Map<String, String> params = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    final Map<String, String> cookies = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    /** The raw request body. */
    final String body;

    ApiCall(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        method = exchange.getRequestMethod().toUpperCase();
        String h = exchange.getRequestHeaders().getFirst("Host");
        h = h == null ? "" : h.toLowerCase();
        host = h.indexOf(':') >= 0 ? h.substring(0, h.indexOf(':')) : h;
        path = exchange.getRequestURI().getRawPath();
        String k = URLDecoder.decode(path, "UTF-8").toLowerCase();
        while (k.length() > 1 && k.endsWith("/")) {
            k = k.substring(0, k.length() - 1);
        }
        key = k;
        parse(exchange.getRequestURI().getRawQuery());
        body = read(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        boolean json = (type != null && type.contains("json")) || body.trim().startsWith("{") || body.trim().startsWith("[");
        if (!json && body.length() > 0) {
            parse(body);
        }
        List<String> cookieHeaders = exchange.getRequestHeaders().get("Cookie");
        if (cookieHeaders != null) {
            for (String header : cookieHeaders) {
                for (String part : header.split(";")) {
                    int eq = part.indexOf('=');
                    if (eq > 0) {
                        String name = part.substring(0, eq).trim();
                        String value = part.substring(eq + 1).trim();
                        if (value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2) {
                            value = value.substring(1, value.length() - 1);
                        }
                        if (!name.startsWith("$")) {
                            cookies.put(name, value);
                        }
                    }
                }
            }
        }
    }

    private void parse(String encoded) throws IOException {
        if (encoded == null || encoded.length() == 0) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (name.length() > 0) {
                params.put(name, value);
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** The parameter, or null when missing, empty or the text "null" (what the app sends for an unset extra). */
    String param(String name) {
        String value = params.get(name);
        return value == null || value.length() == 0 || value.equals("null") ? null : value;
    }

    boolean has(String name) {
        return param(name) != null;
    }

    /** The parameter as a number, or the fallback when missing or not a number. */
    int intParam(String name, int fallback) {
        return ShopData.toInt(param(name), fallback);
    }

    /** The part of the path after the given lower-case prefix (path segment with an id), or null. */
    String tail(String prefix) {
        if (!key.startsWith(prefix) || key.length() == prefix.length()) {
            return null;
        }
        String rest = key.substring(prefix.length());
        return rest.startsWith("/") ? rest.substring(1) : null;
    }

    boolean is(String lowerCasePath) {
        return key.equals(lowerCasePath);
    }

    void json(Object value) throws IOException {
        send(200, "application/json; charset=utf-8", GSON.toJson(value).getBytes("UTF-8"));
    }

    void text(String value) throws IOException {
        send(200, "text/plain; charset=utf-8", value.getBytes("UTF-8"));
    }

    void image() throws IOException {
        send(200, "image/png", PNG);
    }

    /** Adds a Set-Cookie header; the domain is the host's parent (e.g. .shop.example) when it has one. */
    void setCookie(String name, String value) {
        String domain = host.indexOf('.') > 0 && host.indexOf('.') < host.lastIndexOf('.')
                ? "; Domain=" + host.substring(host.indexOf('.')) : "";
        exchange.getResponseHeaders().add("Set-Cookie", name + "=" + value + domain + "; Path=/");
    }

    void send(int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            exchange.getResponseBody().write(bytes);
        }
    }
}
