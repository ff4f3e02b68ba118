/*
 * Stand-in for the CS Master SDK's web server, which can't be had here: not the real server.
 * Start: java stubs/CSMasterServerStub.java PORT   (listens on 127.0.0.1)
 * Settings (system properties): stub.signKey (default YOUR_SIGN_KEY, the key the client signs with),
 * stub.switchAmount (union config threshold for web pay, default 100),
 * stub.updateVersion (version code of the update package it offers, default 2).
 * Every answer is computed from the request; orders are created, never marked paid.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CSMasterServerStub {

    private static final String SIGN_KEY = System.getProperty("stub.signKey", "YOUR_SIGN_KEY");
    private static final String SWITCH_AMOUNT = System.getProperty("stub.switchAmount", "100");
    private static final int UPDATE_VERSION = Integer.getInteger("stub.updateVersion", 2);
    private static final AtomicInteger sequence = new AtomicInteger();

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", CSMasterServerStub::handle);
        server.start();
        System.out.println("CS Master server stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        System.out.println(exchange.getRequestMethod() + " " + path + " " + form);
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (path.endsWith("/combine_sdk/login.php")) {
            body = login(form).getBytes(StandardCharsets.UTF_8);
        } else if (path.endsWith("/combine_sdk/pay.php")) {
            body = pay(form).getBytes(StandardCharsets.UTF_8);
        } else if (path.endsWith("/tj.php")) {
            body = statistics(form).getBytes(StandardCharsets.UTF_8);
        } else if (path.endsWith("/sdk.php")) {
            body = sdk(form, exchange.getRequestHeaders().getFirst("Host")).getBytes(StandardCharsets.UTF_8);
        } else if (path.endsWith("/form/submit.php")) {
            body = submitLog(form).getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/update/")) {
            type = "application/vnd.android.package-archive";
            body = ("update package " + path.substring("/update/".length()) + " version " + UPDATE_VERSION)
                    .getBytes(StandardCharsets.UTF_8);
        } else {
            body = refuse("unknown path " + path).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Verifies the channel's login data: the user named there gets a token made for this request. */
    private static String login(Map<String, String> form) {
        String userName = jsonString(form.get("data"), "username");
        if (blank(form.get("game_id")) || blank(userName)) {
            return refuse("login data names no user");
        }
        String uid = md5(form.get("cp") + ":" + userName).substring(0, 12);
        return "{\"status\":\"0\",\"uid\":\"" + uid + "\",\"username\":\"" + userName
                + "\",\"token\":\"" + UUID.randomUUID() + "\",\"game_id\":\"" + form.get("game_id") + "\"}";
    }

    /** Creates an order for the amount sent; the checksum echoes it back. */
    private static String pay(Map<String, String> form) {
        String amount = form.get("amount");
        if (blank(form.get("username")) || !positive(amount)) {
            return refuse("bad user or amount");
        }
        String orderId = form.get("game_id") + "-" + System.currentTimeMillis() + "-" + sequence.incrementAndGet();
        return "{\"status\":\"0\",\"order_id\":\"" + orderId + "\",\"amount\":\"" + amount
                + "\",\"checksum\":\"" + amount + "\",\"paid\":\"0\"}";
    }

    /** Device activation and role data: the sign must match game, imei, referer and time. */
    private static String statistics(Map<String, String> form) {
        String action = form.get("do");
        if (!"device_data".equals(action) && !"enter_data".equals(action)) {
            return refuse("unknown do=" + action);
        }
        String expected = md5(SIGN_KEY + form.get("game") + form.get("device_imei") + form.get("referer") + form.get("time"));
        if (!expected.equals(form.get("sign"))) {
            return refuse("sign mismatch");
        }
        return "{\"status\":\"0\",\"do\":\"" + action + "\",\"game\":\"" + form.get("game") + "\"}";
    }

    /** The union config (web pay threshold) and the update check. */
    private static String sdk(Map<String, String> form, String host) {
        if ("filter_data".equals(form.get("do")) && "union_config".equals(form.get("name"))) {
            return "[{\"url\":\"click\",\"thumb\":\"" + SWITCH_AMOUNT + "\",\"title\":\"" + form.get("map[title]") + "\"}]";
        }
        if ("check_update".equals(form.get("do")) && !blank(form.get("game"))) {
            return "{\"status\":\"0\",\"version_code\":" + UPDATE_VERSION + ",\"url\":\"http://" + host + "/update/"
                    + form.get("game") + ".apk\"}";
        }
        return refuse("unknown request");
    }

    private static String submitLog(Map<String, String> form) {
        if (!"sdk_log".equals(form.get("name")) || blank(form.get("field#[content]"))) {
            return refuse("no log content");
        }
        return "{\"status\":\"0\",\"id\":" + sequence.incrementAndGet() + ",\"length\":" + form.get("field#[content]").length() + "}";
    }

    private static String refuse(String msg) {
        return "{\"status\":\"1\",\"msg\":\"" + msg + "\"}";
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String jsonString(String json, String key) {
        Matcher matcher = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json == null ? "" : json);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static boolean positive(String amount) {
        try {
            return new BigDecimal(amount).signum() > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static boolean blank(String s) {
        return s == null || s.isEmpty();
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
