// Stand-in for the SKM app's backend (the real server cannot be had): part of the in-memory test server.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Dashboard and reports, computed from the stored transactions: daily entries ("dailyEntries":
 * flock, date, mortality, culls, feedQty, eggs[{code, qty}]), sales ("sales": date, lines with
 * flock or warehouse, item code, qty, price) and egg transfers ("eggTransfers": date, farm, warehouse,
 * quantity), over the seeded flocks
 * (birdsHoused, placementDate, ageAtPlacement). Farm scope: "ALL" (or none) = every farm of the caller.
 */
final class ReportsApi implements Area {

    @Override
    public void register(Routes routes) {
        routes.add("reports/DailyEntrySummaryDateWiseAPI_MT.php", this::dashboard);
        routes.add("reports/GetFarm_DailyEntrySummryAPI_MT.php", this::farms);
        routes.add("reports/DailybirdsmortalitySummaryAPI_MT.php", this::birdsMortality);
        routes.add("reports/DailyfeedconsumedSummryAPI_MT.php", this::productionAndFeed);
        routes.add("reports/DailyEggStock.php", this::eggStock);
    }

    // ---- endpoints ------------------------------------------------------------------------------

    private JsonObject dashboard(Request req) {
        LocalDate d = Dates.parse(req.str("date"));
        if (d == null) {
            return Reply.fail("Please select a date");
        }
        List<JsonObject> flocks = flocks(req, null);
        double[] today = totals(req, flocks, d);
        double[] before = totals(req, flocks, d.minusDays(1));
        JsonObject row = Json.obj(
                "birds", today[0], "previousdaybirds", before[0],
                "mortality", today[1], "previousdaymortality", before[1],
                "production", today[2], "previousdayproduction", before[2],
                "feedconsumed", today[3], "previousdayfeedconsumed", before[3],
                "production%", percent(today[2], today[0]), "previousdayproduction%", percent(before[2], before[0]),
                "eggsales", today[4], "previouseggsales", before[4],
                "avgeggsaleprice", today[4] == 0 ? 0 : round2(today[5] / today[4]),
                "previousavgeggsaleprice", before[4] == 0 ? 0 : round2(before[5] / before[4]),
                "eggstock", today[6]);
        JsonArray data = new JsonArray();
        data.add(row);
        return Reply.ok("Success", data);
    }

    private JsonObject farms(Request req) {
        JsonArray data = new JsonArray();
        for (JsonObject f : req.store.farmsOf(req.user())) {
            data.add(Json.obj("farmcode", Json.str(f, "code"), "farmdescription", Json.str(f, "name")));
        }
        return Reply.ok("Success", data);
    }

    private JsonObject birdsMortality(Request req) {
        LocalDate d = Dates.parse(req.str("date"));
        if (d == null) {
            return Reply.fail("Please select a date");
        }
        JsonArray data = new JsonArray();
        double birds = 0;
        double mortality = 0;
        for (JsonObject flock : flocks(req, req.str("farmcode"))) {
            if (!live(flock, d)) {
                continue;
            }
            double b = openingBirds(req, flock, d);
            double m = sum(entries(req, flock, d), "mortality");
            birds += b;
            mortality += m;
            data.add(Json.obj("flock", Json.str(flock, "code"), "age", ageWeeks(flock, d), "birds", b,
                    "mortality", m, "mortality%", percent(m, b)));
        }
        JsonObject reply = Reply.ok(data.size() == 0 ? "No data found" : "Success", data);
        reply.addProperty("totalbirds", birds);
        reply.addProperty("totalmortality", mortality);
        reply.addProperty("totalmorpercent", percent(mortality, birds));
        return reply;
    }

    /** One reply for the production and the feed report (the two callers send the same body). */
    private JsonObject productionAndFeed(Request req) {
        LocalDate d = Dates.parse(req.str("date"));
        if (d == null) {
            return Reply.fail("Please select a date");
        }
        JsonArray data = new JsonArray();
        double birds = 0;
        double production = 0;
        double feed = 0;
        for (JsonObject flock : flocks(req, req.str("farmcode"))) {
            if (!live(flock, d)) {
                continue;
            }
            List<JsonObject> day = entries(req, flock, d);
            double b = openingBirds(req, flock, d);
            double p = eggs(day);
            double f = sum(day, "feedQty");
            birds += b;
            production += p;
            feed += f;
            data.add(Json.obj("flock", Json.str(flock, "code"), "age", ageWeeks(flock, d), "birds", b,
                    "production", p, "productionpercent", percent(p, b),
                    "feedqty", f, "feedperbird", b == 0 ? 0 : round2(f * 1000 / b)));
        }
        JsonObject reply = Reply.ok(data.size() == 0 ? "No data found" : "Success", data);
        reply.addProperty("totalproduction", production);
        reply.addProperty("totalproductionpercentage", percent(production, birds));
        reply.addProperty("totalfeedqty", feed);
        reply.addProperty("totalfeedperbird", birds == 0 ? 0 : round2(feed * 1000 / birds));
        return reply;
    }

    private JsonObject eggStock(Request req) {
        LocalDate d = Dates.parse(req.str("date"));
        if (d == null) {
            d = Dates.today();
        }
        String scope = req.str("farmcode");
        JsonArray data = new JsonArray();
        for (JsonObject farm : req.store.farmsOf(req.user())) {
            if (all(scope) || Json.same(scope, Json.str(farm, "code"))) {
                data.add(Json.obj("farm", Json.str(farm, "name"),
                        "stock", String.valueOf((long) eggStock(req, Json.str(farm, "code"), d))));
            }
        }
        return Reply.ok(data.size() == 0 ? "No data found" : "Success", data);
    }

    // ---- figures --------------------------------------------------------------------------------

    /** birds, mortality, production, feed, eggs sold, egg sale value, egg stock of all farms on a day. */
    private double[] totals(Request req, List<JsonObject> flocks, LocalDate d) {
        double[] t = new double[7];
        for (JsonObject flock : flocks) {
            if (!live(flock, d)) {
                continue;
            }
            List<JsonObject> day = entries(req, flock, d);
            t[0] += openingBirds(req, flock, d);
            t[1] += sum(day, "mortality");
            t[2] += eggs(day);
            t[3] += sum(day, "feedQty");
        }
        for (JsonObject line : saleLines(req)) {
            if (d.equals(Dates.parse(Json.str(line, "date"))) && isEgg(req, line)) {
                t[4] += Json.dbl(line, "qty", 0);
                t[5] += Json.dbl(line, "qty", 0) * Json.dbl(line, "price", 0);
            }
        }
        for (JsonObject farm : req.store.farmsOf(req.user())) {
            t[6] += eggStock(req, Json.str(farm, "code"), d);
        }
        return t;
    }

    /** Eggs at a farm at the end of a day: laid there, less sold from it, less moved out, plus moved in. */
    static double eggStock(Request req, String farm, LocalDate d) {
        double stock = 0;
        for (JsonObject e : req.store.ofClient("dailyEntries", req.client())) {
            if (Json.same(farm, farmOfEntry(req, e)) && onOrBefore(e, d)) {
                stock += eggs(e);
            }
        }
        for (JsonObject line : saleLines(req)) {
            if (onOrBefore(line, d) && isEgg(req, line) && Json.same(farm, farmOfLine(req, line))) {
                stock -= Json.dbl(line, "qty", 0) + Json.dbl(line, "fqty", 0);
            }
        }
        for (JsonObject t : req.store.ofClient("eggTransfers", req.client())) {
            if (!onOrBefore(t, d)) {
                continue;
            }
            double qty = Json.dbl(t, "quantity", 0);
            if (Json.same(farm, Json.str(t, "farm"))) {
                stock -= qty;
            }
            JsonObject to = req.store.find("warehouses", "code", Json.str(t, "warehouse"));
            if (to != null && Json.same(farm, Json.str(to, "farm"))) {
                stock += qty;
            }
        }
        return stock;
    }

    /** Birds alive at the start of a day: housed, less mortality, culls and birds sold before it. */
    private static double openingBirds(Request req, JsonObject flock, LocalDate d) {
        double birds = Json.dbl(flock, "birdsHoused", 0);
        for (JsonObject e : req.store.ofClient("dailyEntries", req.client())) {
            LocalDate date = Dates.parse(Json.str(e, "date"));
            if (Json.same(Json.str(e, "flock"), Json.str(flock, "code")) && date != null && date.isBefore(d)) {
                birds -= Json.dbl(e, "mortality", 0) + Json.dbl(e, "culls", 0);
            }
        }
        for (JsonObject line : saleLines(req)) {
            LocalDate date = Dates.parse(Json.str(line, "date"));
            if (Json.same(Json.str(line, "flock"), Json.str(flock, "code")) && !isEgg(req, line)
                    && date != null && date.isBefore(d)) {
                birds -= Json.dbl(line, "qty", 0) + Json.dbl(line, "fqty", 0);
            }
        }
        return Math.max(0, birds);
    }

    // ---- rows -----------------------------------------------------------------------------------

    /** The caller's flocks, of one farm or of all ("ALL", empty or none). */
    private static List<JsonObject> flocks(Request req, String farmcode) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject farm : req.store.farmsOf(req.user())) {
            if (all(farmcode) || Json.same(farmcode, Json.str(farm, "code"))) {
                out.addAll(req.store.rows("flocks", "farm", Json.str(farm, "code")));
            }
        }
        return out;
    }

    private static List<JsonObject> entries(Request req, JsonObject flock, LocalDate d) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : req.store.ofClient("dailyEntries", req.client())) {
            if (Json.same(Json.str(e, "flock"), Json.str(flock, "code")) && d.equals(Dates.parse(Json.str(e, "date")))) {
                out.add(e);
            }
        }
        return out;
    }

    /** Every sale line of the client, each with its sale's date. */
    static List<JsonObject> saleLines(Request req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sale : req.store.ofClient("sales", req.client())) {
            JsonArray lines = Json.arr(sale, "lines");
            if (lines == null) {
                continue;
            }
            for (JsonElement l : lines) {
                JsonObject line = l.getAsJsonObject().deepCopy();
                line.addProperty("date", Json.str(sale, "date"));
                out.add(line);
            }
        }
        return out;
    }

    private static boolean isEgg(Request req, JsonObject line) {
        for (JsonObject item : req.store.ofClient("items", req.client())) {
            if (Json.same(Json.str(item, "code"), Json.str(line, "code"))) {
                return Json.same(Json.str(item, "category"), "Eggs");
            }
        }
        return true;
    }

    private static String farmOfEntry(Request req, JsonObject entry) {
        String farm = Json.str(entry, "farm");
        if (farm != null) {
            return farm;
        }
        JsonObject flock = req.store.find("flocks", "code", Json.str(entry, "flock"));
        return flock == null ? null : Json.str(flock, "farm");
    }

    /** The farm a sale line takes its eggs from: its warehouse's farm, else its flock's. */
    private static String farmOfLine(Request req, JsonObject line) {
        JsonObject warehouse = req.store.find("warehouses", "code", Json.str(line, "warehouse"));
        if (warehouse != null) {
            return Json.str(warehouse, "farm");
        }
        JsonObject flock = req.store.find("flocks", "code", Json.str(line, "flock"));
        return flock != null ? Json.str(flock, "farm") : Json.str(line, "farm");
    }

    // ---- small helpers --------------------------------------------------------------------------

    private static boolean all(String farmcode) {
        return farmcode == null || farmcode.trim().isEmpty() || farmcode.trim().equalsIgnoreCase("ALL");
    }

    private static boolean live(JsonObject flock, LocalDate d) {
        LocalDate placed = Dates.parse(Json.str(flock, "placementDate"));
        return placed != null && !placed.isAfter(d);
    }

    private static double ageWeeks(JsonObject flock, LocalDate d) {
        return Math.round(Dates.ageDays(flock, d) * 10 / 7.0) / 10.0;
    }

    private static boolean onOrBefore(JsonObject row, LocalDate d) {
        LocalDate date = Dates.parse(Json.str(row, "date"));
        return date != null && !date.isAfter(d);
    }

    private static double eggs(List<JsonObject> entries) {
        double n = 0;
        for (JsonObject e : entries) {
            n += eggs(e);
        }
        return n;
    }

    private static double eggs(JsonObject entry) {
        double n = 0;
        JsonArray eggs = Json.arr(entry, "eggs");
        if (eggs != null) {
            for (JsonElement egg : eggs) {
                n += Json.dbl(egg.getAsJsonObject(), "qty", 0);
            }
        }
        return n;
    }

    private static double sum(List<JsonObject> rows, String key) {
        double n = 0;
        for (JsonObject r : rows) {
            n += Json.dbl(r, key, 0);
        }
        return n;
    }

    private static double percent(double part, double whole) {
        return whole == 0 ? 0 : round2(part * 100 / whole);
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
