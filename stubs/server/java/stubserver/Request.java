// Stand-in for the SKM app's backend (the real server cannot be had): part of the in-memory test server.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

/**
 * One request as a handler sees it: the path, the JSON body, the store, and who is asking.
 *
 * <p>The caller is the user bound to the token (header {@code Token}, body {@code token} or body
 * {@code layer_token}). A request without a token is served as the admin of the body's
 * {@code client} when that names a seeded client, otherwise as the admin of the first client.
 */
public final class Request {
    public final String path;
    public final JsonObject body;
    public final Store store;
    private final Headers headers;
    private final String token;
    private final JsonObject user;
    private final String client;

    Request(String path, JsonObject body, Store store, Headers headers, String token, JsonObject user, String client) {
        this.path = path;
        this.body = body;
        this.store = store;
        this.headers = headers;
        this.token = token;
        this.user = user;
        this.client = client;
    }

    /** Body value of {@code key} (case-insensitive) as text, or null. */
    public String str(String key) {
        return Json.str(body, key);
    }

    /** First value of a request header (case-insensitive), or null. */
    public String header(String name) {
        return headers == null ? null : headers.getFirst(name);
    }

    /** The token sent, or null when none was sent. */
    public String token() {
        return token;
    }

    public boolean hasToken() {
        return token != null;
    }

    /** The caller: the token's user, or (no token) the admin of the client in play. */
    public JsonObject user() {
        return user;
    }

    /** The caller's client code; rows are scoped by it. */
    public String client() {
        return client;
    }

    /** The caller's farm whose code or name is {@code text}, or null. */
    public JsonObject farm(String text) {
        for (JsonObject f : store.farmsOf(user)) {
            if (Json.same(Json.str(f, "code"), text) || Json.same(Json.str(f, "name"), text)) {
                return f;
            }
        }
        return null;
    }

    /** The client's flock with this code, or null. */
    public JsonObject flock(String code) {
        for (JsonObject f : store.ofClient("flocks", client)) {
            if (Json.same(Json.str(f, "code"), code)) {
                return f;
            }
        }
        return null;
    }
}
