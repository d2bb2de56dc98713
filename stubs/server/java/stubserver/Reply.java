// Stand-in for the SKM app's backend (the real server cannot be had): part of the in-memory test server.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collection;

/** Reply builders: {"status":"Success"|"Fail","message":...,"data":...}. */
public final class Reply {
    public static final String SUCCESS = "Success";
    public static final String FAIL = "Fail";
    public static final String INVALID_TOKEN = "Invalid token.Please login again";

    private Reply() {
    }

    /** Success with a list under "data" (never null). */
    public static JsonObject ok(JsonArray list) {
        return ok("Success", list);
    }

    /** Success with a message and a payload under "data" (list, object, or a JsonPrimitive string). */
    public static JsonObject ok(String message, JsonElement data) {
        JsonObject o = ok(message);
        o.add("data", data == null ? new JsonArray() : data);
        return o;
    }

    /** Success carrying only a message (no "data" key). */
    public static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", SUCCESS);
        o.addProperty("message", message);
        return o;
    }

    /** Fail with a message (no "data" key). */
    public static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", FAIL);
        o.addProperty("message", message);
        return o;
    }

    public static JsonArray list(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }
}
