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
 * Daily entries of a flock (feed, birds, eggs, average-egg photos) and the feed stock they draw on.
 *
 * <p>Table "dailyEntries", one row per flock and date:
 * {@code {id, client, farm, shed, flock, date (dd-MM-yyyy), age (days, number), mortality (number),
 * culls (number), bodyWeight, eggWeight, water, feedCode ("" when no feed), feedQty (kg, number),
 * eggs [{code, qty (number of eggs), tray}], avgEggWeight, narration, latitude, longitude,
 * employeeName, imagepath, photos [file names]}}. Photos are kept as files served by GET at
 * {@code LayerApp/<imagepath>/<file>}.
 *
 * <p>Feed stock of a feed item = its openingStock + quantities of that item in table "purchases"
 * (when present) − the feedQty of every daily entry of the client with that feedCode.
 *
 * <ul>
 * <li>de_GetFlock_MT.php, body type: "de_flock" → the caller's active flocks {code, nextdate (day
 * after the flock's latest entry, the placement date when none), days (age on nextdate), weeks
 * ("weeks.days"), breed}, none → Fail; "item_feeds" → feed items {code, description}, always
 * Success; "item_eggs" → egg items {code, description, desc}, none → Fail; other → Fail.</li>
 * <li>GetLayerConsumption.php: entries of a flock in a month (name or 1-12) and year, by date, as
 * {id, farm, flock, age, mort, culls, date, date2, itemcode ("-Select Feed-" without feed),
 * quantity, toteggs, maxdate (the flock's latest entry date)}; none → Fail "No data found".</li>
 * <li>de_save_test.php: "addSave" stores a new entry (one per flock and date; feed within stock;
 * photos from avg_images), "editSave" updates the entry of flockCode + entryDate (feed within
 * stock plus its own earlier quantity; photos kept).</li>
 * <li>de_edit_new.php (type "edit"): the entry of flockCode + feedDate, feed and egg items by
 * description, as the edit and view screens read it.</li>
 * <li>de_edit.php (type "delete"): deletes the entry of flockCode + feedDate when it is the flock's
 * latest, with its photos.</li>
 * <li>reports/StockCheck.php, reports/UpdateStockCheck.php (birdtype "Feed"): Success "Stock
 * available" when the quantity is within the feed stock (for the update, plus the quantity the
 * stored entry of that flock and date already took of that feed), else Fail.</li>
 * </ul>
 */
final class DailyEntryApi implements Area {
    static final String TABLE = "dailyEntries";
    static final String NO_FEED = "-Select Feed-";
    static final String IMAGE_FOLDER = "daily_entry_images";
    static final String NO_DATA = "No data found";

    @Override
    public void register(Routes routes) {
        routes.add("de_GetFlock_MT.php", this::lookups);
        routes.addFiles("LayerApp/" + IMAGE_FOLDER + "/", (store, name) -> store.file("LayerApp/" + IMAGE_FOLDER + "/" + name));
        routes.add("GetLayerConsumption.php", this::list);
        routes.add("de_save_test.php", this::save);
        routes.add("de_edit_new.php", this::view);
        routes.add("de_edit.php", this::delete);
        routes.add("reports/StockCheck.php", req -> stockCheck(req, false));
        routes.add("reports/UpdateStockCheck.php", req -> Json.same(req.str("birdtype"), "medicine")
                ? new MedVacApi().checkStockForUpdate(req) : stockCheck(req, true));
    }

    // ---- de_GetFlock_MT.php -----------------------------------------------------------------------

    private JsonObject lookups(Request req) {
        String type = req.str("type");
        if (Json.same(type, "de_flock")) {
            JsonArray data = new JsonArray();
            for (JsonObject fl : flocksOf(req)) {
                LocalDate next = nextDate(req.store, fl);
                int days = ageOn(fl, next);
                data.add(Json.obj(
                        "code", Json.str(fl, "code"),
                        "nextdate", Dates.fmt(next),
                        "days", String.valueOf(days),
                        "weeks", Dates.weeksDays(days),
                        "breed", Json.str(fl, "breed")));
            }
            return data.size() == 0 ? Reply.fail(LookupApi.NO_FLOCKS) : Reply.ok(data);
        }
        if (Json.same(type, "item_feeds")) {
            JsonArray data = new JsonArray();
            for (JsonObject it : items(req, "Feed")) {
                data.add(Json.obj("code", Json.str(it, "code"), "description", Json.str(it, "description")));
            }
            return Reply.ok(data);
        }
        if (Json.same(type, "item_eggs")) {
            JsonArray data = new JsonArray();
            for (JsonObject it : items(req, "Eggs")) {
                data.add(Json.obj("code", Json.str(it, "code"), "description", Json.str(it, "description"),
                        "desc", Json.str(it, "description")));
            }
            return data.size() == 0 ? Reply.fail("No egg items found") : Reply.ok(data);
        }
        return Reply.fail("Unknown type");
    }

    // ---- GetLayerConsumption.php ---------------------------------------------------------------------

    private JsonObject list(Request req) {
        JsonObject flock = flock(req, req.str("flock"));
        if (flock == null) {
            return Reply.fail(NO_DATA);
        }
        int month = Dates.month(req.str("month"), Dates.today().getMonthValue());
        int year = Json.intv(req.body, "year", Dates.today().getYear());
        List<JsonObject> rows = entriesOf(req.store, req.client(), Json.str(flock, "code"));
        String maxdate = rows.isEmpty() ? "" : Json.str(rows.get(rows.size() - 1), "date");
        JsonArray data = new JsonArray();
        for (JsonObject e : rows) {
            LocalDate d = Dates.parse(Json.str(e, "date"));
            if (d.getMonthValue() != month || d.getYear() != year) {
                continue;
            }
            String feed = Json.str(e, "feedCode");
            long eggs = 0;
            for (JsonElement egg : eggs(e)) {
                eggs += Json.intv(egg.getAsJsonObject(), "qty", 0);
            }
            data.add(Json.obj(
                    "id", Json.str(e, "id"),
                    "farm", Json.str(e, "farm"),
                    "flock", Json.str(e, "flock"),
                    "age", Json.str(e, "age"),
                    "mort", Json.str(e, "mortality"),
                    "culls", Json.str(e, "culls"),
                    "date", Json.str(e, "date"),
                    "date2", Json.str(e, "date"),
                    "itemcode", blank(feed) ? NO_FEED : feed,
                    "quantity", num(Json.dbl(e, "feedQty", 0)),
                    "toteggs", String.valueOf(eggs),
                    "maxdate", maxdate));
        }
        return data.size() == 0 ? Reply.fail(NO_DATA) : Reply.ok(data);
    }

    // ---- de_save_test.php ----------------------------------------------------------------------------

    private JsonObject save(Request req) {
        String type = req.str("type");
        boolean add = Json.same(type, "addSave");
        if (!add && !Json.same(type, "editSave")) {
            return Reply.fail("Unknown type");
        }
        JsonObject flock = flock(req, req.str("flockCode"));
        if (flock == null) {
            return Reply.fail(LookupApi.NO_FLOCKS);
        }
        LocalDate date = Dates.parse(dashed(req.str("entryDate")));
        if (date == null) {
            return Reply.fail("Invalid entry date");
        }
        JsonObject entry = entry(req.store, req.client(), Json.str(flock, "code"), date);
        if (add && entry != null) {
            return Reply.fail("Entry already exists for this date");
        }
        if (!add && entry == null) {
            return Reply.fail(NO_DATA);
        }
        String feed = req.str("Feed");
        double kgs = Json.dbl(req.body, "Kgs", 0);
        if (blank(feed) || NO_FEED.equals(feed.trim())) {
            feed = "";
            kgs = 0;
        } else {
            JsonObject item = item(req, "Feed", feed);
            if (item == null) {
                return Reply.fail("Feed not found");
            }
            feed = Json.str(item, "code");
            double available = feedStock(req.store, req.client(), feed) + ownQty(entry, feed);
            if (kgs > available) {
                return Reply.fail(insufficient(available));
            }
        }
        JsonArray eggs = new JsonArray();
        JsonArray sent = Json.arr(req.body, "productionArray");
        if (sent != null) {
            for (JsonElement el : sent) {
                JsonObject p = el.isJsonObject() ? el.getAsJsonObject() : new JsonObject();
                if (blank(Json.str(p, "eggs"))) {
                    continue;
                }
                JsonObject item = item(req, "Eggs", Json.str(p, "name"));
                if (item == null) {
                    return Reply.fail("Egg item not found: " + Json.str(p, "name"));
                }
                int qty = Json.intv(p, "eggs", 0);
                eggs.add(Json.obj("code", Json.str(item, "code"), "qty", qty,
                        "tray", blank(Json.str(p, "eggstray")) ? tray(qty) : Json.str(p, "eggstray")));
            }
        }
        if (add) {
            entry = new JsonObject();
            entry.addProperty("id", req.store.nextId(TABLE, "id"));
            entry.addProperty("client", req.client());
            entry.addProperty("farm", Json.str(flock, "farm"));
            entry.addProperty("shed", Json.str(flock, "shed"));
            entry.addProperty("flock", Json.str(flock, "code"));
            entry.addProperty("date", Dates.fmt(date));
            entry.addProperty("age", Json.intv(req.body, "Age", ageOn(flock, date)));
            entry.addProperty("eggWeight", text(req.str("Ewt")));
            entry.addProperty("imagepath", IMAGE_FOLDER);
            entry.add("photos", savePhotos(req, entry));
        }
        entry.addProperty("mortality", Json.intv(req.body, "Mort", 0));
        entry.addProperty("culls", Json.intv(req.body, "Culls", 0));
        entry.addProperty("bodyWeight", text(req.str("Bwt")));
        entry.addProperty("water", text(req.str("Water")));
        entry.addProperty("feedCode", feed);
        entry.addProperty("feedQty", kgs);
        entry.add("eggs", eggs);
        entry.addProperty("avgEggWeight", text(req.str("avghewt")));
        entry.addProperty("narration", text(req.str("narration")));
        entry.addProperty("employeeName", text(req.str("employeeName")));
        if (req.str("latitude") != null) {
            entry.addProperty("latitude", req.str("latitude"));
            entry.addProperty("longitude", text(req.str("longitude")));
        }
        if (add) {
            req.store.table(TABLE).add(entry);
            return Reply.ok("Daily entry saved successfully");
        }
        return Reply.ok("Daily entry updated successfully");
    }

    /** Stores each avg_images photo as LayerApp/&lt;imagepath&gt;/DE&lt;id&gt;_&lt;n&gt;.jpg; returns the names. */
    private static JsonArray savePhotos(Request req, JsonObject entry) {
        JsonArray names = new JsonArray();
        JsonArray images = Json.arr(req.body, "avg_images");
        if (images == null) {
            return names;
        }
        for (JsonElement el : images) {
            String b64 = el.isJsonObject() ? Json.str(el.getAsJsonObject(), "base64image") : null;
            if (blank(b64)) {
                continue;
            }
            byte[] bytes;
            try {
                bytes = Base64.getDecoder().decode(b64.replaceAll("\\s", ""));
            } catch (IllegalArgumentException ex) {
                continue;
            }
            String name = "DE" + Json.str(entry, "id") + "_" + (names.size() + 1) + ".jpg";
            req.store.putFile(photoPath(entry, name), bytes);
            names.add(name);
        }
        return names;
    }

    // ---- de_edit_new.php -----------------------------------------------------------------------------

    private JsonObject view(Request req) {
        JsonObject e = entry(req.store, req.client(), req.str("flockCode"), Dates.parse(dashed(req.str("feedDate"))));
        if (e == null) {
            return Reply.fail(NO_DATA);
        }
        String feedCode = Json.str(e, "feedCode");
        JsonObject feed = blank(feedCode) ? null : item(req, "Feed", feedCode);
        JsonArray production = new JsonArray();
        for (JsonElement el : eggs(e)) {
            JsonObject egg = el.getAsJsonObject();
            JsonObject item = item(req, "Eggs", Json.str(egg, "code"));
            String qty = String.valueOf(Json.intv(egg, "qty", 0));
            production.add(Json.obj(
                    "name", item == null ? Json.str(egg, "code") : Json.str(item, "description"),
                    "eggs", qty,
                    "eggsonly", qty,
                    "traydis", blank(Json.str(egg, "tray")) ? tray(Json.intv(egg, "qty", 0)) : Json.str(egg, "tray")));
        }
        int age = Json.intv(e, "age", 0);
        List<String> photos = new ArrayList<>();
        JsonArray stored = Json.arr(e, "photos");
        if (stored != null) {
            for (JsonElement p : stored) {
                photos.add(p.getAsString());
            }
        }
        JsonObject row = Json.obj(
                "flockCode", Json.str(e, "flock"),
                "entryDate", Json.str(e, "date"),
                "Age", String.valueOf(age),
                "weeks", Dates.weeksDays(age),
                "Mort", Json.str(e, "mortality"),
                "Culls", Json.str(e, "culls"),
                "Bwt", text(Json.str(e, "bodyWeight")),
                "Ewt", text(Json.str(e, "eggWeight")),
                "Water", text(Json.str(e, "water")),
                "Feed", blank(feedCode) ? NO_FEED : feed == null ? feedCode : Json.str(feed, "description"),
                "Kgs", num(Json.dbl(e, "feedQty", 0)),
                "avghewt", text(Json.str(e, "avgEggWeight")),
                "narration", text(Json.str(e, "narration")),
                "imagepath", text(Json.str(e, "imagepath")),
                "mort_photo", String.join(",", photos));
        row.add("productionArray", production);
        JsonArray data = new JsonArray();
        data.add(row);
        return Reply.ok(data);
    }

    // ---- de_edit.php ---------------------------------------------------------------------------------

    private JsonObject delete(Request req) {
        if (!Json.same(req.str("type"), "delete")) {
            return Reply.fail("Unknown type");
        }
        JsonObject e = entry(req.store, req.client(), req.str("flockCode"), Dates.parse(dashed(req.str("feedDate"))));
        if (e == null) {
            return Reply.fail(NO_DATA);
        }
        List<JsonObject> all = entriesOf(req.store, req.client(), Json.str(e, "flock"));
        if (all.get(all.size() - 1) != e) {
            return Reply.fail("Only the latest entry of a flock can be deleted");
        }
        JsonArray photos = Json.arr(e, "photos");
        if (photos != null) {
            for (JsonElement p : photos) {
                req.store.removeFile(photoPath(e, p.getAsString()));
            }
        }
        req.store.remove(TABLE, e);
        return Reply.ok("Daily entry deleted successfully");
    }

    // ---- reports/StockCheck.php, reports/UpdateStockCheck.php ------------------------------------------

    private JsonObject stockCheck(Request req, boolean update) {
        if (!Json.same(req.str("birdtype"), "Feed")) {
            return Reply.fail("Unknown birdtype");
        }
        JsonObject item = item(req, "Feed", req.str("code"));
        if (item == null) {
            return Reply.fail("Feed not found");
        }
        String code = Json.str(item, "code");
        double available = feedStock(req.store, req.client(), code);
        if (update) {
            available += ownQty(entry(req.store, req.client(), req.str("flock"), Dates.parse(dashed(req.str("date")))), code);
        }
        double qty = Json.dbl(req.body, "quantity", 0);
        return qty > available ? Reply.fail(insufficient(available)) : Reply.ok("Stock available");
    }

    /** Opening stock + purchases − daily-entry consumption of one feed item of a client. */
    static double feedStock(Store store, String client, String code) {
        double stock = 0;
        for (JsonObject it : store.ofClient("items", client)) {
            if (Json.same(Json.str(it, "code"), code) && Json.same(Json.str(it, "category"), "Feed")) {
                stock += Json.dbl(it, "openingStock", 0);
            }
        }
        stock += PurchaseApi.purchased(store, client, code);
        for (JsonObject e : store.ofClient(TABLE, client)) {
            if (Json.same(Json.str(e, "feedCode"), code)) {
                stock -= Json.dbl(e, "feedQty", 0);
            }
        }
        return stock;
    }

    // ---- helpers -------------------------------------------------------------------------------------

    /** The caller's active flocks (on the farms the caller may see). */
    private static List<JsonObject> flocksOf(Request req) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> farms = req.store.farmsOf(req.user());
        for (JsonObject fl : req.store.ofClient("flocks", req.client())) {
            if ("0".equals(Json.str(fl, "active"))) {
                continue;
            }
            for (JsonObject f : farms) {
                if (Json.same(Json.str(f, "code"), Json.str(fl, "farm"))) {
                    out.add(fl);
                    break;
                }
            }
        }
        return out;
    }

    private static JsonObject flock(Request req, String code) {
        for (JsonObject fl : flocksOf(req)) {
            if (Json.same(Json.str(fl, "code"), code)) {
                return fl;
            }
        }
        return null;
    }

    /** Entries of a flock, oldest first. */
    static List<JsonObject> entriesOf(Store store, String client, String flock) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : store.ofClient(TABLE, client)) {
            if (Json.same(Json.str(e, "flock"), flock)) {
                out.add(e);
            }
        }
        out.sort(Comparator.comparing(e -> Dates.parse(Json.str(e, "date"))));
        return out;
    }

    private static JsonObject entry(Store store, String client, String flock, LocalDate date) {
        if (date == null) {
            return null;
        }
        for (JsonObject e : entriesOf(store, client, flock)) {
            if (date.equals(Dates.parse(Json.str(e, "date")))) {
                return e;
            }
        }
        return null;
    }

    /** Day after the flock's latest entry; its placement date when it has none. */
    private static LocalDate nextDate(Store store, JsonObject flock) {
        List<JsonObject> rows = entriesOf(store, Json.str(flock, "client"), Json.str(flock, "code"));
        if (rows.isEmpty()) {
            return Dates.parse(Json.str(flock, "placementDate"));
        }
        return Dates.parse(Json.str(rows.get(rows.size() - 1), "date")).plusDays(1);
    }

    /** Age in days on a date: age at placement + days since placement. */
    private static int ageOn(JsonObject flock, LocalDate date) {
        LocalDate placed = Dates.parse(Json.str(flock, "placementDate"));
        return placed == null || date == null ? Json.intv(flock, "ageAtPlacement", 0) : Dates.ageDays(flock, date);
    }

    private static List<JsonObject> items(Request req, String category) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject it : req.store.ofClient("items", req.client())) {
            if (Json.same(Json.str(it, "category"), category)) {
                out.add(it);
            }
        }
        return out;
    }

    /** The client's item of a category whose code (or description) is {@code text}. */
    private static JsonObject item(Request req, String category, String text) {
        for (JsonObject it : items(req, category)) {
            if (Json.same(Json.str(it, "code"), text) || Json.same(Json.str(it, "description"), text)) {
                return it;
            }
        }
        return null;
    }

    /** Kg of {@code code} the stored entry already took (0 without an entry or for another feed). */
    private static double ownQty(JsonObject entry, String code) {
        return entry != null && Json.same(Json.str(entry, "feedCode"), code) ? Json.dbl(entry, "feedQty", 0) : 0;
    }

    private static JsonArray eggs(JsonObject entry) {
        JsonArray a = Json.arr(entry, "eggs");
        return a == null ? new JsonArray() : a;
    }

    private static String photoPath(JsonObject entry, String name) {
        return "LayerApp/" + Json.str(entry, "imagepath") + "/" + name;
    }

    private static String insufficient(double available) {
        return "Insufficient feed stock (available " + num(available) + " kg)";
    }

    private static String tray(int qty) {
        return (qty / 30) + " Tray\n" + (qty % 30) + " Eggs";
    }

    /** 480.0 → "480", 12.50 → "12.5". */
    static String num(double v) {
        return BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
    }

    /** dd.MM.yyyy → dd-MM-yyyy (other forms unchanged). */
    private static String dashed(String s) {
        return s == null ? null : s.trim().replace('.', '-');
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
