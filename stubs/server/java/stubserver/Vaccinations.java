// Stand-in for the SKM app's backend (the real server cannot be had): part of the in-memory test server.
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The vaccination schedule of flocks, shared by the schedule, alert and home endpoints.
 *
 * <p>Seed table "vaccineSchedule" is the schedule master per client and breed:
 * {client, breed, ageDays, code, description}. A flock (client, breed, placementDate,
 * ageAtPlacement in days, default 0) gets one row per master entry of its breed, scheduled on
 * placementDate + (ageDays - ageAtPlacement). A row counts as administered when table
 * "medVacEntries" holds an entry of that flock with category ("cat") Vaccine and the same
 * "code"; its administered date is the earliest such "entryDate".
 */
public final class Vaccinations {
    private Vaccinations() {
    }

    /**
     * Rows {flock, farm, farmName, shed, breed, ageDays, ageWeek, code, description,
     * date (dd-MM-yyyy), administered (dd-MM-yyyy or "")}, sorted by age.
     */
    public static List<JsonObject> forFlock(Store store, JsonObject flock) {
        List<JsonObject> out = new ArrayList<>();
        String client = Json.str(flock, "client");
        String flockCode = Json.str(flock, "code");
        LocalDate placed = Dates.parse(Json.str(flock, "placementDate"));
        if (placed == null) {
            return out;
        }
        int ageAtPlacement = Json.intv(flock, "ageAtPlacement", 0);
        JsonObject farm = store.find("farms", "code", Json.str(flock, "farm"));
        for (JsonObject m : store.ofClient("vaccineSchedule", client)) {
            if (!Json.same(Json.str(m, "breed"), Json.str(flock, "breed"))) {
                continue;
            }
            int ageDays = Json.intv(m, "ageDays", 0);
            String code = Json.str(m, "code");
            out.add(Json.obj(
                    "flock", flockCode,
                    "farm", Json.str(flock, "farm"),
                    "farmName", farm == null ? Json.str(flock, "farm") : Json.str(farm, "name"),
                    "shed", Json.str(flock, "shed"),
                    "breed", Json.str(flock, "breed"),
                    "ageDays", ageDays,
                    "ageWeek", (ageDays + 6) / 7,
                    "code", code,
                    "description", Json.str(m, "description"),
                    "date", Dates.fmt(placed.plusDays(ageDays - ageAtPlacement)),
                    "administered", administered(store, client, flockCode, code)));
        }
        out.sort(Comparator.comparingInt(r -> Json.intv(r, "ageDays", 0)));
        return out;
    }

    /** Rows of every flock of a client. */
    public static List<JsonObject> forClient(Store store, String client) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject flock : store.ofClient("flocks", client)) {
            out.addAll(forFlock(store, flock));
        }
        return out;
    }

    public static boolean pending(JsonObject row) {
        String a = Json.str(row, "administered");
        return a == null || a.isEmpty();
    }

    public static LocalDate date(JsonObject row) {
        return Dates.parse(Json.str(row, "date"));
    }

    private static String administered(Store store, String client, String flock, String code) {
        LocalDate first = null;
        for (JsonObject e : store.ofClient("medVacEntries", client)) {
            if (Json.same(Json.str(e, "flock"), flock) && Json.same(Json.str(e, "cat"), "Vaccine")
                    && Json.same(Json.str(e, "code"), code)) {
                LocalDate d = Dates.parse(Json.str(e, "entryDate"));
                if (d != null && (first == null || d.isBefore(first))) {
                    first = d;
                }
            }
        }
        return first == null ? "" : Dates.fmt(first);
    }
}
