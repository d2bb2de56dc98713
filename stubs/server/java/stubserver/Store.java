// Stand-in for the SKM app's backend (the real server cannot be had): part of the in-memory test server.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in's data, all in memory: one JSON array per entity ("users", "farms", "flocks", ...)
 * loaded from the seed file, plus tokens, pending OTPs and uploaded files. Areas read and write the
 * arrays through {@link #table(String)}; a table that is not in the seed starts empty (transactions
 * such as "medVacEntries" or "problems" live here too).
 *
 * <p>Seed strings of the form {@code today}, {@code today-N} or {@code today+N} are replaced at
 * load by that date as dd-MM-yyyy, so the seed stays relative to the day the server starts.
 */
public final class Store {
    private static final Pattern RELATIVE_DATE = Pattern.compile("^today(?:([+-])(\\d+))?$");

    final SecureRandom random = new SecureRandom();
    private final JsonObject data;
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, Otp> otps = new HashMap<>();
    private final Map<String, String> lastOtp = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    /** A pending OTP of one mobile number. */
    public static final class Otp {
        public final String prefix;
        public final String code;
        long expiresAt;

        Otp(String prefix, String code, long expiresAt) {
            this.prefix = prefix;
            this.code = code;
            this.expiresAt = expiresAt;
        }

        public boolean expired() {
            return System.currentTimeMillis() > expiresAt;
        }
    }

    Store(JsonObject data) {
        this.data = data;
        resolveDates(data, Dates.today());
    }

    static Store load(Path seed) throws IOException {
        try (Reader r = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            JsonElement root = JsonParser.parseReader(r);
            if (!root.isJsonObject()) {
                throw new IOException("Seed must be one JSON object: " + seed);
            }
            return new Store(root.getAsJsonObject());
        }
    }

    // ---- tables -----------------------------------------------------------------------------

    /** The live array of an entity; created empty when the seed has none. */
    public JsonArray table(String name) {
        JsonElement e = data.get(name);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            data.add(name, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    /** Rows of a table whose {@code key} equals {@code value} (ignoring case); all rows when key is null. */
    public List<JsonObject> rows(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (e.isJsonObject() && (key == null || Json.same(Json.str(e.getAsJsonObject(), key), value))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** First row whose {@code key} equals {@code value} (ignoring case), or null. */
    public JsonObject find(String table, String key, String value) {
        List<JsonObject> r = rows(table, key, value);
        return r.isEmpty() ? null : r.get(0);
    }

    /** Rows of a table that belong to a client (key "client"). */
    public List<JsonObject> ofClient(String table, String client) {
        return rows(table, "client", client);
    }

    /** Removes the given row object from a table; true when it was there. */
    public boolean remove(String table, JsonObject row) {
        for (Iterator<JsonElement> it = table(table).iterator(); it.hasNext(); ) {
            if (it.next() == row) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    /** Next numeric id of a table: 1 + the largest numeric {@code idKey} in it, as text. */
    public String nextId(String table, String idKey) {
        long max = 0;
        for (JsonObject row : rows(table, null, null)) {
            try {
                max = Math.max(max, Long.parseLong(Json.str(row, idKey).trim()));
            } catch (RuntimeException ignored) {
                // not numeric or missing
            }
        }
        return String.valueOf(max + 1);
    }

    // ---- files (photos the app uploaded) --------------------------------------------------------

    /** Keeps a file (an uploaded photo) under {@code path}; an area serves it through Routes.addFiles. */
    public void putFile(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    /** The file stored at {@code path}, or null. */
    public byte[] file(String path) {
        return files.get(path);
    }

    public void removeFile(String path) {
        files.remove(path);
    }

    // ---- clients, users, farms ---------------------------------------------------------------

    public JsonObject client(String code) {
        return code == null ? null : find("clients", "code", code);
    }

    /** The first active user with this mobile number, or null. */
    public JsonObject activeUserByMobile(String mobile) {
        for (JsonObject u : rows("users", "mobile", mobile)) {
            if (!"0".equals(Json.str(u, "active"))) {
                return u;
            }
        }
        return null;
    }

    /**
     * Who a request without a token acts as: the first active admin of {@code clientCode} when that
     * names a seeded client, else of the first client (falling back to its first user).
     */
    public JsonObject defaultUser(String clientCode) {
        JsonObject c = client(clientCode);
        if (c == null) {
            List<JsonObject> all = rows("clients", null, null);
            c = all.isEmpty() ? null : all.get(0);
        }
        if (c == null) {
            return null;
        }
        List<JsonObject> users = ofClient("users", Json.str(c, "code"));
        for (JsonObject u : users) {
            if ("1".equals(Json.str(u, "admin")) && !"0".equals(Json.str(u, "active"))) {
                return u;
            }
        }
        return users.isEmpty() ? null : users.get(0);
    }

    public static boolean isAdmin(JsonObject user) {
        return user != null && "1".equals(Json.str(user, "admin"));
    }

    /** Farms a user may see: all of the client's for an admin, else the farms listed on the user. */
    public List<JsonObject> farmsOf(JsonObject user) {
        List<JsonObject> all = ofClient("farms", Json.str(user, "client"));
        if (isAdmin(user)) {
            return all;
        }
        JsonArray mine = Json.arr(user, "farms");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : all) {
            if (mine != null && mine.contains(new JsonPrimitive(Json.str(f, "code")))) {
                out.add(f);
            }
        }
        return out;
    }

    // ---- tokens -----------------------------------------------------------------------------

    /** A new random token bound to the user. */
    public String newToken(JsonObject user) {
        String token = randomHex(16);
        tokens.put(token, user);
        return token;
    }

    /** The user bound to a token, or null when unknown. */
    public JsonObject userOfToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Drops every token of a user (e.g. when the user is deleted). */
    public void dropTokensOf(JsonObject user) {
        tokens.values().removeIf(u -> u == user);
    }

    // ---- OTPs and the SMS outbox ---------------------------------------------------------------

    /** Stores a new OTP for a mobile number (replacing any earlier one) and "sends" the SMS text. */
    public void putOtp(String mobile, String prefix, String code, long lifetimeMillis, String smsText) {
        otps.put(mobile, new Otp(prefix, code, System.currentTimeMillis() + lifetimeMillis));
        lastOtp.put(mobile, code);
        lastSms.put(mobile, smsText);
    }

    public Otp otp(String mobile) {
        return otps.get(mobile);
    }

    public void removeOtp(String mobile) {
        otps.remove(mobile);
    }

    /** Makes the pending OTP of a mobile number expired (test hook). */
    public void expireOtp(String mobile) {
        Otp o = otps.get(mobile);
        if (o != null) {
            o.expiresAt = System.currentTimeMillis() - 1;
        }
    }

    public String lastOtp(String mobile) {
        return lastOtp.get(mobile);
    }

    public String lastSms(String mobile) {
        return lastSms.get(mobile);
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    // ---- seed dates ---------------------------------------------------------------------------

    private static JsonElement resolveDates(JsonElement e, LocalDate today) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                entry.setValue(resolveDates(entry.getValue(), today));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, resolveDates(a.get(i), today));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = RELATIVE_DATE.matcher(e.getAsString().trim());
            if (m.matches()) {
                long n = m.group(2) == null ? 0 : Long.parseLong(m.group(2));
                return new JsonPrimitive(Dates.fmt(today.plusDays("-".equals(m.group(1)) ? -n : n)));
            }
        }
        return e;
    }
}
