// Stand-in for the SKM app's backend (the real server cannot be had): part of the in-memory test server.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/** Small helpers over Gson trees. Keys are looked up exactly first, then ignoring case. */
public final class Json {
    private Json() {
    }

    /** Value of {@code key} (case-insensitive), or null when absent or JSON null. */
    public static JsonElement get(JsonObject o, String key) {
        if (o == null) {
            return null;
        }
        JsonElement e = o.get(key);
        if (e == null) {
            for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(key)) {
                    e = entry.getValue();
                    break;
                }
            }
        }
        return e == null || e.isJsonNull() ? null : e;
    }

    /** Value of {@code key} as text (numbers and booleans as written), or null. */
    public static String str(JsonObject o, String key) {
        JsonElement e = get(o, key);
        if (e == null) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Value of {@code key} as a number; {@code dflt} when absent, empty or not numeric. */
    public static double dbl(JsonObject o, String key, double dflt) {
        String s = str(o, key);
        if (s == null || s.trim().isEmpty()) {
            return dflt;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException ex) {
            return dflt;
        }
    }

    public static int intv(JsonObject o, String key, int dflt) {
        return (int) Math.round(dbl(o, key, dflt));
    }

    /** Value of {@code key} as an array, or null. */
    public static JsonArray arr(JsonObject o, String key) {
        JsonElement e = get(o, key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : null;
    }

    /** True when both are non-null and equal ignoring case and surrounding blanks. */
    public static boolean same(String a, String b) {
        return a != null && b != null && a.trim().equalsIgnoreCase(b.trim());
    }

    /** Builds an object from key/value pairs: obj("status", "Success", "count", 3). */
    public static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.add(String.valueOf(keyValues[i]), toElement(keyValues[i + 1]));
        }
        return o;
    }

    static JsonElement toElement(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        return new JsonPrimitive(String.valueOf(v));
    }
}
