// Stand-in for the app's backend server (test/dev only): an in-process HTTP server on 127.0.0.1.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves the app's backend API (the paths of ABConnectionAPI: /app/{version}/..., /rentals/api/{version}/...,
 * /hotels/api/{version}/..., /trains/api/{version}/..., /getConfirmation) from its own in-memory data.
 * {@link #start(int)} listens on 127.0.0.1 and sets the system property {@code app.backend.url}, which the
 * app's base-URL settings read.
 */
public final class BackendServer {

    public static final String URL_PROPERTY = "app.backend.url";

    /** A request as the routes see it. */
    static final class Req {
        String method, area, name, userKey, imei;
        String path;
        List<String> args;
        JsonObject body;
        final Map<String, String> query = new HashMap<>();

        String arg(int i) { return i < args.size() ? args.get(i) : ""; }

        String q(String k) { return query.getOrDefault(k, ""); }
    }

    interface Route {
        Object handle(Req r);
    }

    private static final List<String> AREAS = List.of("rentals", "hotels", "trains");

    private static BackendServer current;

    private final HttpServer http;
    private final ExecutorService pool;
    final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private final String baseUrl;
    private final java.util.concurrent.atomic.AtomicInteger answering = new java.util.concurrent.atomic.AtomicInteger();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", ex -> {
            answering.incrementAndGet();
            try { serve(ex); } finally { answering.decrementAndGet(); }
        });
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        BusApi.register(this);
        TwoFaApi.register(this);
        TravelApi.register(this);
        PayApi.register(this);
    }

    /** Starts a server on the port (0 = any free port), makes it the app's backend and returns it. */
    public static synchronized BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.http.start();
            current = s;
            System.setProperty(URL_PROPERTY, s.baseUrl);
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not listen on port " + port, e);
        }
    }

    /**
     * The running server with its starting data again, or a new one on a free port. The app keeps the base URL it
     * first read, so tests in one JVM can share one server this way.
     */
    public static synchronized BackendServer shared() {
        if (current == null) return start(0);
        current.reset();
        System.setProperty(URL_PROPERTY, current.baseUrl);
        return current;
    }

    /** The server last started, or null. */
    public static synchronized BackendServer current() {
        return current;
    }

    /** Whether a request is being answered now. */
    public boolean answering() {
        return answering.get() > 0;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        synchronized (BackendServer.class) {
            if (current == this) {
                current = null;
                if (baseUrl.equals(System.getProperty(URL_PROPERTY))) System.clearProperty(URL_PROPERTY);
            }
        }
    }

    // ---- hooks for tests (what the SMS channel and the payment gateway would do) --------------

    /** The OTP last sent to this mobile number (the stand-in's SMS channel), or null. */
    public String otpSentTo(String mobile) {
        synchronized (store) {
            Store.Otp o = store.otps.get(mobile);
            return o == null ? null : o.code;
        }
    }

    /** The gateway's "payment succeeded" for an order (bus booking, wallet top-up, membership, rental). */
    public boolean markPaid(String orderId) {
        synchronized (store) {
            return store.markPaid(orderId);
        }
    }

    /** The auth key of the user with this mobile number, or null. */
    public String userKey(String mobile) {
        synchronized (store) {
            Store.User u = store.byMobile(mobile);
            return u == null ? null : u.key;
        }
    }

    /** The user key an authorization code from getDeviceCodesList was issued to, or null (for partner stand-ins). */
    public String partnerUser(String authorizationCode) {
        synchronized (store) {
            return store.partnerCodes.get(authorizationCode);
        }
    }

    /** The wallet balance of the user with this key. */
    public double walletBalance(String userKey) {
        synchronized (store) {
            Store.User u = store.byKey(userKey);
            return u == null ? 0 : u.balance();
        }
    }

    /** Drops everything the server has stored since it started (bookings, users, wallets, OTPs, clock moves). */
    public void reset() {
        synchronized (store) {
            store.reset();
        }
        TwoFaApi.reset();
        AccountApi.resetCards();
    }

    /** Moves the server's clock (e.g. towards a journey, to test the cancellation policy). */
    public void advanceClock(java.time.Duration d) {
        synchronized (store) {
            store.offset = store.offset.plus(d);
        }
    }

    // ---- routing --------------------------------------------------------------------------------

    void route(String area, String name, Route r) {
        routes.put(area + ":" + name, r);
    }

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        String out;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath();
            r.path = path;
            String[] p = path.replaceAll("^/+", "").split("/");
            // /app/{v}/Name/args, /rentals/api/{v}/Name/args, /getConfirmation, anything else: /a/b
            int i;
            if (p.length >= 3 && p[0].equals("app")) { r.area = "app"; i = 2; }
            else if (p.length >= 4 && p[1].equals("api") && AREAS.contains(p[0])) { r.area = p[0]; i = 3; }
            else { r.area = ""; i = p.length - 1; }
            r.name = r.area.isEmpty() ? dec(String.join("/", p)) : i < p.length ? dec(p[i]) : "";
            r.args = new java.util.ArrayList<>();
            for (int k = i + 1; k < p.length; k++) r.args.add(dec(p[k]));
            String rq = ex.getRequestURI().getRawQuery();
            if (rq != null) for (String kv : rq.split("&")) {
                int e = kv.indexOf('=');
                if (e > 0) r.query.put(dec(kv.substring(0, e)), dec(kv.substring(e + 1)));
            }
            String body;
            try (InputStream in = ex.getRequestBody()) { body = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
            String ctype = ex.getRequestHeaders().getFirst("Content-Type");
            if (ctype != null && ctype.contains("x-www-form-urlencoded") && !body.trim().startsWith("{")) {
                JsonObject o = new JsonObject();
                for (String kv : body.split("&")) {
                    int e = kv.indexOf('=');
                    if (e > 0) o.addProperty(dec(kv.substring(0, e)), dec(kv.substring(e + 1)));
                }
                r.body = o;
            } else {
                r.body = Json.parse(body);
            }
            r.userKey = ex.getRequestHeaders().getFirst("Authenticate");
            r.imei = ex.getRequestHeaders().getFirst("IMEI");
            Route route = routes.get(r.area + ":" + r.name);
            if (route == null && r.area.isEmpty() && p.length > 2) { // /a/b/<id>: the id as an argument
                route = routes.get(":" + dec(p[0] + "/" + p[1]));
                r.args = new java.util.ArrayList<>();
                for (int k = 2; k < p.length; k++) r.args.add(dec(p[k]));
            }
            Object result;
            if (route == null) {
                code = 404;
                result = Json.fail("Not served by the backend stand-in: " + path);
            } else {
                synchronized (store) {
                    result = route.handle(r);
                }
            }
            if (result == BusApi.NOT_FOUND) {
                code = 404;
                result = Json.fail("No such document");
            }
            out = result instanceof String ? (String) result : Json.GSON.toJson(result instanceof JsonElement ? (JsonElement) result : Json.el(result));
        } catch (RuntimeException e) {
            code = 500;
            out = Json.GSON.toJson(Json.fail("Server error: " + e));
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", out.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** Starts the server from the command line: {@code java -cp ... backend.BackendServer [port]}. */
    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("Backend stand-in listening on " + s.baseUrl());
        Thread.currentThread().join();
    }
}
