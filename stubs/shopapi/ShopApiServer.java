// Stand-in for the shop's web API: an in-process HTTP (127.0.0.1:80) and HTTPS (127.0.0.1:443) server answering every endpoint the app calls from shop-813.json.
package shopapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Starts both listeners once per JVM. Every host name of the app points at 127.0.0.1 (jdk.net.hosts.file),
 * so requests are routed by path; graph.facebook.com is told apart by its Host header.
 */
public final class ShopApiServer {

    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService executor;
    private static ShopData data;

    private ShopApiServer() {
    }

    /** System property set while a copy of this class (from any class loader) serves the ports. */
    private static final String RUNNING = "shopapi.running";

    /** Starts the HTTP and HTTPS listeners (daemon threads); later calls in the same JVM do nothing. */
    public static synchronized void start() {
        if (http != null || System.getProperty(RUNNING) != null) {
            return;
        }
        try {
            data = ShopData.load();
            executor = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "shopapi");
                    t.setDaemon(true);
                    return t;
                }
            });
            Dispatcher dispatcher = new Dispatcher(data);
            HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
            plain.createContext("/", dispatcher);
            plain.setExecutor(executor);
            HttpsServer secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
            secure.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            secure.createContext("/", dispatcher);
            secure.setExecutor(executor);
            plain.start();
            secure.start();
            http = plain;
            https = secure;
            System.setProperty(RUNNING, "127.0.0.1:80,443");
        } catch (Exception e) {
            if (executor != null) {
                executor.shutdownNow();
            }
            throw new IllegalStateException("shop API stand-in could not start on 127.0.0.1:80/443: " + e, e);
        }
    }

    /** Stops both listeners; start() may be called again afterwards (with fresh data). */
    public static synchronized void stop() {
        if (http == null) {
            return;
        }
        http.stop(0);
        https.stop(0);
        executor.shutdownNow();
        http = null;
        https = null;
        executor = null;
        data = null;
        System.clearProperty(RUNNING);
    }

    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("shopapi.keystore", "target/stub-server.jks");
        char[] password = System.getProperty("shopapi.keystore.password", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("JKS");
        InputStream in = new FileInputStream(path);
        try {
            keyStore.load(in, password);
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** Hands each request to the first area that knows its path. */
    static final class Dispatcher implements HttpHandler {
        private final ShopData data;
        private final FacebookGraphApi graph;
        private final Area[] areas;

        Dispatcher(ShopData data) {
            this.data = data;
            graph = new FacebookGraphApi(data);
            areas = new Area[] { new CatalogApi(data), new HomeApi(data), new CartApi(data), new MemberApi(data), new PushApi(data),
                    new ECouponApi(data), new StoreApi(data), new InfoApi(data) };
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                ApiCall call = new ApiCall(exchange);
                boolean done;
                synchronized (data) {
                    if (call.host.equals("graph.facebook.com")) {
                        done = graph.handle(call);
                    } else if (call.key.startsWith("/images/")) {
                        call.image();
                        done = true;
                    } else {
                        done = false;
                        for (int i = 0; i < areas.length && !done; i++) {
                            done = areas[i].handle(call);
                        }
                    }
                }
                if (!done) {
                    call.send(404, "text/plain; charset=utf-8", ("no such endpoint: " + call.path).getBytes("UTF-8"));
                }
            } catch (Exception e) {
                byte[] body = ApiCall.GSON.toJson(ShopData.returnCode("API0000", null, "server error: " + e)).getBytes("UTF-8");
                try {
                    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                    exchange.sendResponseHeaders(500, body.length);
                    exchange.getResponseBody().write(body);
                } catch (IOException alreadyAnswered) {
                    // the answer had started; the connection just closes
                }
            } finally {
                exchange.close();
            }
        }
    }

    /** One group of endpoints. */
    abstract static class Area {
        final ShopData data;

        Area(ShopData data) {
            this.data = data;
        }

        /** Answers the call and returns true when the path is one of this area's. */
        abstract boolean handle(ApiCall call) throws Exception;
    }
}
