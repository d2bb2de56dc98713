// Stand-in for the SKM app's backend (the real server cannot be had): part of the in-memory test server.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Vaccination schedule and notifications. GetNotificationDetailsAPI.php (home screen): the pending
 * vaccinations of the caller's client's flocks due from today to today + 7 days, by date. The alerts
 * group the pending vaccinations due up to today + 7 days by (date, farm): overdue ones have status 0,
 * the others 1; the popup lists one group. GetVaccineDetailsAPI.php: the schedule of one flock.
 */
final class NotificationApi implements Area {
    static final int UPCOMING_DAYS = 7;

    @Override
    public void register(Routes routes) {
        routes.add("GetNotificationDetailsAPI.php", this::upcoming);
        routes.add("GetNotificationWithalertDetailsAPI.php", this::alerts);
        routes.add("GetNotificationWithalertDetailsAPI_POPUP.php", this::alert);
        routes.add("GetVaccineDetailsAPI.php", this::schedule);
    }

    /** Pending vaccinations due up to today + 7 days (overdue ones included), by date, farm and flock. */
    private static List<JsonObject> due(Request req) {
        LocalDate to = Dates.today().plusDays(UPCOMING_DAYS);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : Vaccinations.forClient(req.store, req.client())) {
            if (Vaccinations.pending(r) && !Vaccinations.date(r).isAfter(to)) {
                rows.add(r);
            }
        }
        rows.sort(Comparator.comparing(Vaccinations::date)
                .thenComparing(r -> Json.str(r, "farm"))
                .thenComparing(r -> Json.str(r, "flock")));
        return rows;
    }

    /** The id of an alert: its date and farm. */
    private static String masterId(JsonObject r) {
        return Vaccinations.date(r).format(Dates.YMD).replace("-", "") + "-" + Json.str(r, "farm");
    }

    private JsonObject alerts(Request req) {
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject r : due(req)) {
            groups.computeIfAbsent(masterId(r), k -> new ArrayList<>()).add(r);
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> g : groups.entrySet()) {
            JsonObject first = g.getValue().get(0);
            List<String> codes = new ArrayList<>();
            for (JsonObject r : g.getValue()) {
                codes.add(Json.str(r, "flock") + " " + Json.str(r, "code"));
            }
            data.add(Json.obj(
                    "masterid", g.getKey(),
                    "title", "Vaccination on " + Json.str(first, "date") + " at " + Json.str(first, "farmName"),
                    "desc", String.join(", ", codes),
                    "status", Vaccinations.date(first).isBefore(Dates.today()) ? 0 : 1));
        }
        return Reply.ok(data.size() == 0 ? "No notifications" : "Success", data);
    }

    private JsonObject alert(Request req) {
        JsonArray data = new JsonArray();
        for (JsonObject r : due(req)) {
            if (Json.same(masterId(r), req.str("masterid"))) {
                JsonObject shed = req.store.find("sheds", "code", Json.str(r, "shed"));
                data.add(Json.obj(
                        "date", Json.str(r, "date"),
                        "age", Json.str(r, "ageDays"),
                        "flock", Json.str(r, "flock"),
                        "vaccode", Json.str(r, "code"),
                        "vacdesc", Json.str(r, "description"),
                        "farm", Json.str(r, "farmName"),
                        "shed", shed == null ? Json.str(r, "shed") : Json.str(shed, "name")));
            }
        }
        return data.size() == 0 ? Reply.fail("No data found") : Reply.ok("Success", data);
    }

    private JsonObject schedule(Request req) {
        JsonObject flock = req.flock(req.str("flockcode"));
        if (flock == null) {
            return Reply.fail("No data found");
        }
        JsonArray data = new JsonArray();
        for (JsonObject r : Vaccinations.forFlock(req.store, flock)) {
            data.add(Json.obj(
                    "age_week", Json.str(r, "ageWeek"),
                    "age_day", Json.str(r, "ageDays"),
                    "vaccine_s_date", Json.str(r, "date"),
                    "vaccine_code", Json.str(r, "code"),
                    "vaccine_desc", Json.str(r, "description"),
                    "vaccine_a_date", Json.str(r, "administered")));
        }
        return Reply.ok("Success", data);
    }

    private JsonObject upcoming(Request req) {
        LocalDate from = Dates.today();
        LocalDate to = from.plusDays(UPCOMING_DAYS);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : Vaccinations.forClient(req.store, req.client())) {
            LocalDate d = Vaccinations.date(r);
            if (Vaccinations.pending(r) && !d.isBefore(from) && !d.isAfter(to)) {
                rows.add(r);
            }
        }
        rows.sort(Comparator.comparing(Vaccinations::date)
                .thenComparing(r -> Json.str(r, "farmName"))
                .thenComparing(r -> Json.str(r, "flock"))
                .thenComparingInt(r -> Json.intv(r, "ageDays", 0)));
        JsonArray data = new JsonArray();
        for (JsonObject r : rows) {
            data.add(Json.obj(
                    "v_flock", Json.str(r, "flock"),
                    "v_date", Json.str(r, "date"),
                    "v_age", Json.str(r, "ageDays"),
                    "v_farmname", Json.str(r, "farmName"),
                    "v_code", Json.str(r, "code")));
        }
        return Reply.ok(rows.isEmpty() ? "No upcoming vaccinations" : "Success", data);
    }
}
