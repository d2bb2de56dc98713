// Stand-in for the SKM app's backend (the real server cannot be had): part of the in-memory test server.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Vaccination notifications. GetNotificationDetailsAPI.php (home screen): the pending
 * vaccinations of the caller's client's flocks due from today to today + 7 days, by date.
 */
final class NotificationApi implements Area {
    static final int UPCOMING_DAYS = 7;

    @Override
    public void register(Routes routes) {
        routes.add("GetNotificationDetailsAPI.php", this::upcoming);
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
