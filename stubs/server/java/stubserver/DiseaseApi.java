// Stand-in for the SKM app's backend (the real server cannot be had): part of the in-memory test server.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

/**
 * Disease entries of flocks, with up to three photos each.
 *
 * <p>Tables: seed "diseases" is the disease master {id, code, name, symptoms, diagnosis,
 * treatment, client} (one row named exactly "Others" takes free text). "diseaseEntries" holds
 * {id, client, date (yyyy-MM-dd), farm, shed, flock, affectedbirds, age (days), convert_age
 * (weeks text), mortality (number), diseasesid, diseasescode, nextanalysis (yyyy-MM-dd or absent),
 * remarks, symptoms/diagnosis/treatment (only when sent, i.e. "Others"), disease_image (file
 * names joined by "@@", "" for none), imei, user, employeename, employeeid}. "diseaseImages" holds
 * the photos {client, name, data (Base64 without whitespace)}, served to GET at
 * reports/disease_images/&lt;name&gt;. Birds died on a day are read from the mortality records
 * ("mortality": flock, date, mort) and daily entries ("dailyEntries": flock, date, mortality).
 *
 * <ul>
 * <li>reports/GetDiseasesAPI.php: the client's disease master; none → Fail.</li>
 * <li>reports/GetAffectedbirdsAPI.php (flock, date): one row {age (days), weeks, ab (birds died
 * that day, a number)}; unknown flock, bad date or a date before placement → Fail.</li>
 * <li>reports/SaveDiseasesAPI.php: stores an entry and its photos.</li>
 * <li>reports/DisplaydiseasesAPI.php (farm, flock, month, year): rows {id, date, affectedbirds,
 * mortality} by date; none → Fail "No data found".</li>
 * <li>reports/ViewdiseasesAPI.php (id): the entry with the master's name and code.</li>
 * <li>reports/UpdateDiseasesAPI.php (id, ...): changes the fields sent; new photos replace the old.</li>
 * <li>reports/DeleteDiseasesAPI.php (id): deletes the entry and its photos.</li>
 * </ul>
 */
final class DiseaseApi implements Area {
    static final String MASTER = "diseases";
    static final String ENTRIES = "diseaseEntries";
    static final String IMAGES = "diseaseImages";
    static final String IMAGE_PREFIX = "reports/disease_images/";
    static final String NO_DATA = "No data found";

    @Override
    public void register(Routes routes) {
        routes.add("reports/GetDiseasesAPI.php", this::diseases);
        routes.add("reports/GetAffectedbirdsAPI.php", this::affectedBirds);
        routes.add("reports/SaveDiseasesAPI.php", this::save);
        routes.add("reports/DisplaydiseasesAPI.php", this::list);
        routes.add("reports/ViewdiseasesAPI.php", this::view);
        routes.add("reports/UpdateDiseasesAPI.php", this::update);
        routes.add("reports/DeleteDiseasesAPI.php", this::delete);
        routes.addFiles(IMAGE_PREFIX, DiseaseApi::image);
    }

    // ---- handlers -------------------------------------------------------------------------------

    private JsonObject diseases(Request req) {
        JsonArray data = new JsonArray();
        for (JsonObject d : req.store.ofClient(MASTER, req.client())) {
            data.add(Json.obj(
                    "id", Json.str(d, "id"),
                    "code", Json.str(d, "code"),
                    "name", Json.str(d, "name"),
                    "symptoms", text(d, "symptoms"),
                    "diagnosis", text(d, "diagnosis"),
                    "treatment", text(d, "treatment")));
        }
        return data.size() == 0 ? Reply.fail("No diseases found") : Reply.ok(data);
    }

    private JsonObject affectedBirds(Request req) {
        JsonObject flock = req.flock(req.str("flock"));
        if (flock == null) {
            return Reply.fail("Flock not found");
        }
        LocalDate date = Dates.parse(req.str("date"));
        if (date == null) {
            return Reply.fail("Invalid date");
        }
        int days = ageDays(flock, date);
        if (days < 0) {
            return Reply.fail("The flock was placed on " + Json.str(flock, "placementDate"));
        }
        JsonArray data = new JsonArray();
        data.add(Json.obj(
                "age", String.valueOf(days),
                "weeks", weeks(days),
                "ab", number(died(req, Json.str(flock, "code"), date))));
        return Reply.ok(data);
    }

    private JsonObject save(Request req) {
        JsonObject flock = req.flock(req.str("flock"));
        if (flock == null) {
            return Reply.fail("Flock not found");
        }
        LocalDate date = Dates.parse(req.str("date"));
        if (date == null) {
            return Reply.fail("Invalid date");
        }
        List<byte[]> photos = photos(Json.arr(req.body, "mortalityPhotos"));
        if (photos == null) {
            return Reply.fail("Invalid image");
        }
        String id = req.store.nextId(ENTRIES, "id");
        JsonObject e = Json.obj("id", id, "client", req.client());
        e.addProperty("date", date.format(Dates.YMD));
        for (String key : new String[]{"farm", "shed", "affectedbirds", "diseasesid", "diseasescode", "remarks",
                "imei", "user", "employeename", "employeeid"}) {
            e.addProperty(key, text(req.body, key));
        }
        e.addProperty("flock", Json.str(flock, "code"));
        String age = req.str("age");
        e.addProperty("age", blank(age) ? String.valueOf(ageDays(flock, date)) : age);
        e.addProperty("convert_age", weeks(ageDays(flock, date)));
        e.addProperty("mortality", number(Json.dbl(req.body, "mortality", 0)));
        String next = nextAnalysis(req.str("nextanalysis"));
        if (next != null) {
            e.addProperty("nextanalysis", next);
        }
        for (String key : new String[]{"symptoms", "diagnosis", "treatment"}) {
            if (req.str(key) != null) {
                e.addProperty(key, req.str(key));
            }
        }
        e.addProperty("disease_image", storePhotos(req, id, photos));
        req.store.table(ENTRIES).add(e);
        return Reply.ok("Disease saved successfully");
    }

    private JsonObject list(Request req) {
        LocalDate today = Dates.today();
        int month = Dates.month(req.str("month"), today.getMonthValue());
        int year = (int) Json.dbl(req.body, "year", today.getYear());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : req.store.ofClient(ENTRIES, req.client())) {
            LocalDate d = Dates.parse(Json.str(e, "date"));
            if (d != null && d.getMonthValue() == month && d.getYear() == year
                    && Json.same(Json.str(e, "farm"), req.str("farm")) && Json.same(Json.str(e, "flock"), req.str("flock"))) {
                rows.add(e);
            }
        }
        if (rows.isEmpty()) {
            return Reply.fail(NO_DATA);
        }
        rows.sort(Comparator.comparing((JsonObject e) -> Dates.parse(Json.str(e, "date")))
                .thenComparingLong(e -> (long) Json.dbl(e, "id", 0)));
        JsonArray data = new JsonArray();
        for (JsonObject e : rows) {
            data.add(Json.obj(
                    "id", Json.str(e, "id"),
                    "date", Dates.parse(Json.str(e, "date")).format(Dates.YMD),
                    "affectedbirds", text(e, "affectedbirds"),
                    "mortality", number(Json.dbl(e, "mortality", 0))));
        }
        return Reply.ok(data);
    }

    private JsonObject view(Request req) {
        JsonObject e = entry(req);
        if (e == null) {
            return Reply.fail(NO_DATA);
        }
        JsonObject master = master(req, Json.str(e, "diseasesid"));
        JsonObject row = Json.obj(
                "id", Json.str(e, "id"),
                "date", Dates.parse(Json.str(e, "date")).format(Dates.YMD),
                "farm", Json.str(e, "farm"),
                "shed", Json.str(e, "shed"),
                "flock", Json.str(e, "flock"),
                "affectedbirds", text(e, "affectedbirds"),
                "mortality", number(Json.dbl(e, "mortality", 0)),
                "remarks", text(e, "remarks"),
                "diseasesid", text(e, "diseasesid"),
                "disease_image", text(e, "disease_image"),
                "age", text(e, "age"),
                "convert_age", text(e, "convert_age"));
        LocalDate next = Dates.parse(Json.str(e, "nextanalysis"));
        if (next != null) {
            row.addProperty("nextanalysis", next.format(Dates.YMD));
        }
        if (master != null) {
            row.addProperty("name", Json.str(master, "name"));
            row.addProperty("code", Json.str(master, "code"));
        } else if (!blank(Json.str(e, "diseasescode"))) {
            row.addProperty("code", Json.str(e, "diseasescode"));
        }
        for (String key : new String[]{"symptoms", "diagnosis", "treatment"}) {
            String v = Json.str(e, key) != null ? Json.str(e, key) : Json.str(master, key);
            if (v != null) {
                row.addProperty(key, v);
            }
        }
        JsonArray data = new JsonArray();
        data.add(row);
        return Reply.ok(data);
    }

    private JsonObject update(Request req) {
        JsonObject e = entry(req);
        if (e == null) {
            return Reply.fail(NO_DATA);
        }
        JsonObject flock = req.flock(req.str("flock") != null ? req.str("flock") : Json.str(e, "flock"));
        if (flock == null) {
            return Reply.fail("Flock not found");
        }
        LocalDate date = Dates.parse(req.str("date") != null ? req.str("date") : Json.str(e, "date"));
        if (date == null) {
            return Reply.fail("Invalid date");
        }
        List<byte[]> photos = photos(Json.arr(req.body, "mortalityPhotos"));
        if (photos == null) {
            return Reply.fail("Invalid image");
        }
        for (String key : new String[]{"farm", "shed", "affectedbirds", "diseasesid", "diseasescode", "remarks",
                "imei", "user", "employeename", "employeeid"}) {
            if (req.str(key) != null) {
                e.addProperty(key, req.str(key));
            }
        }
        e.addProperty("flock", Json.str(flock, "code"));
        e.addProperty("date", date.format(Dates.YMD));
        e.addProperty("age", String.valueOf(ageDays(flock, date)));
        e.addProperty("convert_age", weeks(ageDays(flock, date)));
        if (req.str("mortality") != null) {
            e.addProperty("mortality", number(Json.dbl(req.body, "mortality", 0)));
        }
        if (req.str("nextanalysis") != null) {
            String next = nextAnalysis(req.str("nextanalysis"));
            if (next == null) {
                e.remove("nextanalysis");
            } else {
                e.addProperty("nextanalysis", next);
            }
        }
        if (!photos.isEmpty()) {
            dropPhotos(req, e);
            e.addProperty("disease_image", storePhotos(req, Json.str(e, "id"), photos));
        }
        return Reply.ok("Disease updated successfully");
    }

    private JsonObject delete(Request req) {
        JsonObject e = entry(req);
        if (e == null) {
            return Reply.fail(NO_DATA);
        }
        dropPhotos(req, e);
        req.store.remove(ENTRIES, e);
        return Reply.ok("Disease deleted successfully");
    }

    private static byte[] image(Store store, String name) {
        JsonObject row = store.find(IMAGES, "name", name);
        return row == null ? null : Base64.getDecoder().decode(Json.str(row, "data"));
    }

    // ---- helpers --------------------------------------------------------------------------------

    /** The caller's entry named by body "id", or null. */
    private static JsonObject entry(Request req) {
        String id = req.str("id");
        for (JsonObject e : req.store.ofClient(ENTRIES, req.client())) {
            if (id != null && id.trim().equals(Json.str(e, "id"))) {
                return e;
            }
        }
        return null;
    }

    private static JsonObject master(Request req, String id) {
        for (JsonObject d : req.store.ofClient(MASTER, req.client())) {
            if (!blank(id) && id.trim().equals(Json.str(d, "id"))) {
                return d;
            }
        }
        return null;
    }

    /** Age in days on {@code date}: days since placement plus the age at placement; negative before placement. */
    static int ageDays(JsonObject flock, LocalDate date) {
        LocalDate placed = Dates.parse(Json.str(flock, "placementDate"));
        return placed == null || date.isBefore(placed) ? -1 : Dates.ageDays(flock, date);
    }

    /** "weeks.days", e.g. 30 days → "4.2". */
    static String weeks(int days) {
        return days < 0 ? "" : Dates.weeksDays(days);
    }

    /** Birds of the flock died on the day, from the mortality records and the daily entries. */
    private static double died(Request req, String flock, LocalDate date) {
        double sum = 0;
        for (JsonObject m : req.store.ofClient("mortality", req.client())) {
            if (Json.same(Json.str(m, "flock"), flock) && date.equals(Dates.parse(Json.str(m, "date")))) {
                sum += Json.dbl(m, "mort", 0);
            }
        }
        for (JsonObject d : req.store.ofClient("dailyEntries", req.client())) {
            if (Json.same(Json.str(d, "flock"), flock) && date.equals(Dates.parse(Json.str(d, "date")))) {
                sum += Json.dbl(d, "mortality", 0);
            }
        }
        return sum;
    }

    /** yyyy-MM-dd of a next-analysis date; null when empty or unreadable. */
    private static String nextAnalysis(String text) {
        LocalDate d = Dates.parse(text);
        return d == null ? null : d.format(Dates.YMD);
    }

    /** The decoded photos that carry data (null entries skipped); null when one is not Base64. */
    private static List<byte[]> photos(JsonArray list) {
        List<byte[]> out = new ArrayList<>();
        if (list == null) {
            return out;
        }
        for (JsonElement p : list) {
            String b64 = p.isJsonObject() ? Json.str(p.getAsJsonObject(), "base64image") : null;
            if (blank(b64)) {
                continue;
            }
            try {
                out.add(Base64.getDecoder().decode(b64.replaceAll("\\s", "")));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return out;
    }

    /** Stores up to three photos of an entry as jpg files; their names joined by "@@". */
    private static String storePhotos(Request req, String entryId, List<byte[]> photos) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < photos.size() && i < 3; i++) {
            String name = "disease_" + entryId + "_" + req.store.randomHex(4) + ".jpg";
            req.store.table(IMAGES).add(Json.obj("client", req.client(), "name", name,
                    "data", Base64.getEncoder().encodeToString(photos.get(i))));
            names.add(name);
        }
        return String.join("@@", names);
    }

    private static void dropPhotos(Request req, JsonObject entry) {
        for (String name : text(entry, "disease_image").split("@@")) {
            JsonObject row = req.store.find(IMAGES, "name", name.trim());
            if (row != null) {
                req.store.remove(IMAGES, row);
            }
        }
    }

    /** A number as text without a trailing ".0" (5 → "5", 2.5 → "2.5"). */
    static String number(double v) {
        return BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
    }

    /** The value as text, "" when absent. */
    private static String text(JsonObject o, String key) {
        String v = Json.str(o, key);
        return v == null ? "" : v;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
