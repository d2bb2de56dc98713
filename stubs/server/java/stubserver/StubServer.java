// Stand-in for the SKM app's backend (the real server cannot be had): a plain Java HTTP server
// (com.sun.net.httpserver + Gson) that keeps its data in memory, seeded from stubs/server/seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The stand-in server. Every request is a POST with a JSON body; every reply is HTTP 200 with a
 * JSON body. Paths are matched without the leading "/". Stored photos are the exception: a GET
 * under a prefix an area registers with {@link Routes#addFiles} gets the file's bytes (or 404).
 *
 * <p>Run: {@code java -cp <classes>:<gson.jar> stubserver.StubServer [port]} from the project root
 * (default port 8080; seed file {@code stubs/server/seed.json}, or system property
 * {@code skm.seed}). Tests: {@link #start(int)} with 0 for a free port, {@link #baseUrl()},
 * {@link #lastOtp(String)}, {@link #stop()}.
 */
public final class StubServer {
    public static final String SEED_PROPERTY = "skm.seed";
    public static final String DEFAULT_SEED = "stubs/server/seed.json";

    /** Every area of the stand-in. A new area adds one line here. */
    static final List<Area> AREAS = new ArrayList<>();

    static {
        AREAS.add(new LoginApi());
        AREAS.add(new NotificationApi());
        AREAS.add(new LookupApi());
        AREAS.add(new MortalityApi());
        AREAS.add(new ReportsApi());
        AREAS.add(new MedVacApi());
        AREAS.add(new DailyEntryApi());
        AREAS.add(new DiseaseApi());
        AREAS.add(new LabFlockEggTransferApi());
        AREAS.add(new BirdSaleApi());
        AREAS.add(new PurchaseApi());
        AREAS.add(new ProblemUserApi());
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final Store store;
    private final Routes routes = new Routes();
    private final AtomicInteger received = new AtomicInteger();
    private final AtomicInteger answered = new AtomicInteger();

    private StubServer(HttpServer server, Store store) {
        this.server = server;
        this.store = store;
        for (Area area : AREAS) {
            area.register(routes);
        }
        server.createContext("/", this::exchange);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(port);
        System.out.println("SKM stand-in server listening on " + s.baseUrl() + " (seed " + seedPath().toAbsolutePath() + ")");
    }

    /** Starts a server on 127.0.0.1 with a fresh store from the seed; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            Store store = Store.load(seedPath());
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            StubServer s = new StubServer(http, store);
            http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static Path seedPath() {
        return Paths.get(System.getProperty(SEED_PROPERTY, DEFAULT_SEED));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:&lt;port&gt;/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The data, for tests that look at what was stored. Lock on it while reading. */
    public Store store() {
        return store;
    }

    /** The last OTP sent to a mobile number (kept after it is used), or null. */
    public String lastOtp(String mobile) {
        synchronized (store) {
            return store.lastOtp(mobile);
        }
    }

    /** The text of the last SMS sent to a mobile number, or null. */
    public String lastSms(String mobile) {
        synchronized (store) {
            return store.lastSms(mobile);
        }
    }

    /** Makes the pending OTP of a mobile number expired. */
    public void expireOtp(String mobile) {
        synchronized (store) {
            store.expireOtp(mobile);
        }
    }

    /**
     * Logs a seeded user in without the OTP round trip: the LoginSuccessData fields with a new
     * token (prefix ""), as LoginAPI.php verify answers them. Null for an unknown mobile.
     */
    public JsonObject login(String mobile) {
        synchronized (store) {
            JsonObject user = store.activeUserByMobile(mobile);
            return user == null ? null : LoginApi.session(store, user, "");
        }
    }

    // ---- dispatch -----------------------------------------------------------------------------

    /** Requests received so far, and those not answered yet: tests wait for the app to settle. */
    public int requests() {
        return received.get();
    }

    public int requestsInFlight() {
        return received.get() - answered.get();
    }

    private void exchange(HttpExchange ex) throws IOException {
        received.incrementAndGet();
        try {
            answer(ex);
        } finally {
            answered.incrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        String filePrefix = routes.filePrefix(path);
        if (filePrefix != null && "GET".equals(ex.getRequestMethod())) {
            serveFile(ex, path, filePrefix);
            return;
        }
        JsonObject reply;
        try {
            String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            synchronized (store) {
                reply = dispatch(path, text, ex.getRequestHeaders());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.fail("Server error: " + e);
        }
        String status = Json.str(reply, "status");
        System.out.println(ex.getRequestMethod() + " " + path + " -> " + status
                + (Reply.SUCCESS.equals(status) ? "" : ": " + Json.str(reply, "message")));
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private void serveFile(HttpExchange ex, String path, String prefix) throws IOException {
        byte[] bytes;
        synchronized (store) {
            bytes = routes.files(prefix).file(store, path.substring(prefix.length()));
        }
        System.out.println("GET " + path + " -> " + (bytes == null ? "404" : bytes.length + " bytes"));
        if (bytes == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        String type = URLConnection.guessContentTypeFromName(path);
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private JsonObject dispatch(String path, String text, Headers headers) {
        Routes.Route route = routes.get(path);
        if (route == null) {
            return Reply.fail("Unknown endpoint: " + path);
        }
        JsonObject body;
        try {
            JsonElement e = text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text);
            if (!e.isJsonObject()) {
                return Reply.fail("Request body must be a JSON object");
            }
            body = e.getAsJsonObject();
        } catch (JsonSyntaxException e) {
            return Reply.fail("Invalid JSON body");
        }
        String token = firstNonEmpty(headers.getFirst("Token"), Json.str(body, "token"), Json.str(body, "layer_token"));
        JsonObject user = store.userOfToken(token);
        if (token != null && user == null && route.tokenChecked) {
            return Reply.fail(Reply.INVALID_TOKEN);
        }
        if (user == null) {
            user = store.defaultUser(Json.str(body, "client"));
        }
        String client = user != null ? Json.str(user, "client") : Json.str(body, "client");
        return route.handler.handle(new Request(path, body, store, headers, token, user, client));
    }

    private static String firstNonEmpty(String... values) {
        for (String v : values) {
            if (v != null && !v.trim().isEmpty()) {
                return v.trim();
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
