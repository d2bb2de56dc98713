// Stand-in for the SKM app's backend (the real server cannot be had): part of the in-memory test server.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

/**
 * Morning and evening mortality records: the lists of the mortality tabs, one record with its
 * photos, and delete.
 *
 * <p>Table "mortality", one row per record: {id, client, farm (code), flock (code), meflag "M"
 * (morning) or "E" (evening), date (the mortality date), displaydate (the day it was entered), mort,
 * culls, roomtemp, temp, maxtemp, mintemp, hum, photos [{name, data (Base64 image)}]}. Dates are
 * stored dd-MM-yyyy and sent as yyyy-MM-dd, which the screens parse. Photos are served by GET
 * {@code LayerApp/mortality/<name>} (the screens' URL is base + "LayerApp/" + imagepath + "/" + name).
 *
 * <ul>
 * <li>displaymortality.php (DisplayMortalityMorning): records of the caller's client with the
 * body's meflag, farm (code or name, one of the caller's farms), flock, month (name or number) and
 * year, sorted by date, as {id, farm (name), flock, date, age, mort, culls}; none → Fail
 * "No data found".</li>
 * <li>viewmort.php (viewDailyMortality): the record with the body's id, as one row {farm (name),
 * flock, date, displaydate, age, mort, culls, roomtemp, temp, maxtemp, mintemp, hum, mort_photo
 * (photo names, comma-separated; "" without photos), imagepath "mortality"}; not found → Fail
 * "No data found".</li>
 * <li>deletemort.php (delete_Mort): removes the record with the body's id, and with it its
 * photos; not found → Fail "No data found".</li>
 * </ul>
 * A record's age is the flock's age on its date: placementDate + ageAtPlacement, as weeks.days
 * ("3.5" = 3 weeks 5 days).
 */
final class MortalityApi implements Area {
    static final String TABLE = "mortality";
    static final String PHOTO_FOLDER = "mortality";
    static final String NO_DATA = "No data found";

    @Override
    public void register(Routes routes) {
        routes.add("displaymortality.php", this::list);
        routes.add("viewmort.php", this::view);
        routes.add("deletemort.php", this::delete);
        routes.addFiles("LayerApp/" + PHOTO_FOLDER + "/", MortalityApi::photo);
    }

    // ---- handlers -------------------------------------------------------------------------------

    private JsonObject list(Request req) {
        JsonObject farm = req.farm(req.str("farm"));
        int month = Dates.month(req.str("month"), 0);
        int year = Json.intv(req.body, "year", -1);
        if (farm == null || month == 0) {
            return Reply.fail(NO_DATA);
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : req.store.ofClient(TABLE, req.client())) {
            LocalDate date = Dates.parse(Json.str(r, "date"));
            if (date != null && date.getMonthValue() == month && date.getYear() == year
                    && Json.same(Json.str(r, "meflag"), req.str("meflag"))
                    && Json.same(Json.str(r, "farm"), Json.str(farm, "code"))
                    && Json.same(Json.str(r, "flock"), req.str("flock"))) {
                found.add(r);
            }
        }
        if (found.isEmpty()) {
            return Reply.fail(NO_DATA);
        }
        found.sort(Comparator.comparing((JsonObject r) -> Dates.parse(Json.str(r, "date")))
                .thenComparing(r -> Long.parseLong(Json.str(r, "id"))));
        JsonArray data = new JsonArray();
        for (JsonObject r : found) {
            data.add(Json.obj(
                    "id", Json.str(r, "id"),
                    "farm", Json.str(farm, "name"),
                    "flock", Json.str(r, "flock"),
                    "date", ymd(Json.str(r, "date")),
                    "age", age(req, r),
                    "mort", Json.str(r, "mort"),
                    "culls", Json.str(r, "culls")));
        }
        return Reply.ok(data);
    }

    private JsonObject view(Request req) {
        JsonObject r = record(req);
        if (r == null) {
            return Reply.fail(NO_DATA);
        }
        JsonObject farm = req.store.find("farms", "code", Json.str(r, "farm"));
        List<String> names = new ArrayList<>();
        for (JsonObject p : photos(r)) {
            names.add(Json.str(p, "name"));
        }
        JsonArray data = new JsonArray();
        data.add(Json.obj(
                "farm", farm == null ? Json.str(r, "farm") : Json.str(farm, "name"),
                "flock", Json.str(r, "flock"),
                "date", ymd(Json.str(r, "date")),
                "displaydate", ymd(Json.str(r, "displaydate")),
                "age", age(req, r),
                "mort", Json.str(r, "mort"),
                "culls", Json.str(r, "culls"),
                "roomtemp", text(r, "roomtemp"),
                "temp", text(r, "temp"),
                "maxtemp", text(r, "maxtemp"),
                "mintemp", text(r, "mintemp"),
                "hum", text(r, "hum"),
                "mort_photo", String.join(",", names),
                "imagepath", PHOTO_FOLDER));
        return Reply.ok(data);
    }

    private JsonObject delete(Request req) {
        JsonObject r = record(req);
        if (r == null) {
            return Reply.fail(NO_DATA);
        }
        req.store.remove(TABLE, r);
        return Reply.ok("Mortality deleted successfully");
    }

    /** The bytes of a stored photo of any mortality record, or null. */
    static byte[] photo(Store store, String name) {
        for (JsonObject r : store.rows(TABLE, null, null)) {
            for (JsonObject p : photos(r)) {
                if (name.equals(Json.str(p, "name"))) {
                    return Base64.getDecoder().decode(Json.str(p, "data"));
                }
            }
        }
        return null;
    }

    // ---- helpers --------------------------------------------------------------------------------

    /** The caller's client's record with the body's id, or null. */
    private static JsonObject record(Request req) {
        String id = req.str("id");
        for (JsonObject r : req.store.ofClient(TABLE, req.client())) {
            if (Json.same(Json.str(r, "id"), id)) {
                return r;
            }
        }
        return null;
    }

    /** The flock's age on the record's date as weeks.days; "" when the flock or a date is unknown. */
    private static String age(Request req, JsonObject r) {
        JsonObject flock = req.flock(Json.str(r, "flock"));
        LocalDate placed = flock == null ? null : Dates.parse(Json.str(flock, "placementDate"));
        LocalDate date = Dates.parse(Json.str(r, "date"));
        if (placed == null || date == null) {
            return "";
        }
        return Dates.weeksDays(Dates.ageDays(flock, date));
    }

    private static List<JsonObject> photos(JsonObject r) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray a = Json.arr(r, "photos");
        if (a != null) {
            for (JsonElement e : a) {
                if (e.isJsonObject()) {
                    out.add(e.getAsJsonObject());
                }
            }
        }
        return out;
    }

    /** A stored date as yyyy-MM-dd ("" when unreadable). */
    private static String ymd(String stored) {
        LocalDate d = Dates.parse(stored);
        return d == null ? "" : d.format(Dates.YMD);
    }

    private static String text(JsonObject r, String key) {
        String v = Json.str(r, key);
        return v == null ? "" : v;
    }
}
