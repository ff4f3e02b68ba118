/*
 * Runs a JDK HttpServer on a free loopback port for each test and points the static CSMasterHttp
 * URLs at it. The handler decodes each url-encoded request body into a map, stores it in received
 * under the request path, and answers with the body that replies holds for that path. Subclasses
 * set replies before calling the SDK, then poll with waitFor, which also runs work the SDK posts
 * to the main thread.
 */
package com.cs.master;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cs.master.api.CSMasterBaseSDK;
import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.http.CSMasterHttp;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/** A local server whose answers each test sets by path, and the SDK pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestSupport {

    /**
     * The server thread reads replies and writes received while tests do the opposite, hence the
     * concurrent maps.
     */
    protected final Map<String, String> replies = new ConcurrentHashMap<>();
    /**
     * Keeps only the last form for each path: a second request to the same path replaces the
     * first.
     */
    protected final Map<String, Map<String, String>> received = new ConcurrentHashMap<>();
    protected Application app;
    protected String base;
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port; base below reads back the port chosen.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> form = new ConcurrentHashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                // Splitting at the first = keeps any later = in the value; pairs with no = are
                // dropped, and a repeated key keeps its last value.
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
            }
            received.put(path, form);
            byte[] body = replies.getOrDefault(path, "").getBytes(StandardCharsets.UTF_8);
            // A path with no reply gets 500; an empty body is sent with length -1, which tells
            // HttpServer there is no body, while a set reply gets 200 and its length.
            exchange.sendResponseHeaders(replies.containsKey(path) ? 200 : 500, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // These URLs are static, so each test rewrites them to point at its own server; activation
        // and enter data share /tj.
        CSMasterHttp.URL_TEST_LOGIN_VERIFY = base + "/login";
        CSMasterHttp.URL_TEST_PAY = base + "/pay";
        CSMasterHttp.URL_ENTER_DATA = base + "/tj";
        CSMasterHttp.URL_ACTIVE_GAME = base + "/tj";
        CSMasterHttp.URL_UPDATE_GAME = base + "/sdk";
        CSMasterHttp.URL_COMMIT_LOG = base + "/log";
        CSMasterHttp.isDebug = false;
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Runs the main looper until the condition holds, failing after five seconds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        // Idling runs posted main-thread work, and the sleep gives background threads and the
        // server time to progress.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checks once more after the loop so that a timeout fails with this message.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Keeps what a callback received. */
    protected static class Result<T> implements CSMasterCallBack<T> {
        /**
         * Volatile because the callback may run on a different thread from the one polling done.
         */
        public volatile T data;
        public volatile CSMasterErrorInfo error;

        @Override
        public void onSuccess(T data) {
            this.data = data;
        }

        @Override
        public void onFailed(CSMasterErrorInfo err) {
            this.error = err;
        }

        boolean done() {
            // True once either outcome has arrived.
            return data != null || error != null;
        }
    }

    /** The smallest channel SDK: the base class does all the work. */
    protected static class TestSDK extends CSMasterBaseSDK {
        @Override
        public String[] getConfigKeys() {
            // The single config key, whose value InitTest reads back as channel_id.
            return new String[] {"channel_id"};
        }

        @Override
        public String getChannelName() {
            return "test";
        }

        @Override
        public String getPlatformVersion() {
            return "1.0";
        }

        @Override
        public boolean hadPlatformQuitUI() {
            return false;
        }
    }
}
