// Stand-in for the SKM app's backend (the real server cannot be had): part of the in-memory test server.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Medicine and vaccine entries of flocks, kept in table "medVacEntries" with rows
 * {id, trnum, client, farm, flock, entryDate (dd-MM-yyyy), cat, code, des, quantity (number), age,
 * narration, employeeName, loginUser}. {@link Vaccinations} reads the same rows: an entry with
 * cat "Vaccine" marks that vaccination of the flock administered.
 *
 * <p>Stock of an item (per client and item code) = the item's "openingStock" in table "items"
 * + the quantities of that code in table "purchases" (when it holds any) - the quantities of all
 * stored entries with that code.
 *
 * <ul>
 * <li>GetCategoryAPI_new.php: the Medicine / Vaccine categories the client has items of, as {type}.</li>
 * <li>GetCodeAPI_new.php (category): the client's items of that category in seed order, as
 * {code, desc, units}; none → Fail.</li>
 * <li>CheckDailyEntryAPI_new.php (flock, date): the flock's age on that date, as one row
 * {age (days), weeks}; unknown flock, unreadable or future date, or a date before placement → Fail.</li>
 * <li>CheckAvailableMedicineAPI_new.php (code, quantity): Success "Stock available" when the stock
 * covers the quantity, else Fail with the available quantity.</li>
 * <li>reports/UpdateStockCheck.php (birdtype "medicine", flock, code, date, quantity): as above, the
 * quantity of the stored entry of the same flock, code and date counted back into the stock.</li>
 * <li>saveMedVac_test.php: body "type" saveMedVac (insert, stock checked), editMedVac (update by
 * id, narration kept, stock checked with the entry's old quantity counted back) or deleteMedVac
 * (delete by id and trnum; the quantity returns to stock).</li>
 * <li>View_MedVac_API.php (id): the entry as one row {date, farm, flock, age, weeks, code, cat,
 * description, quantity, narration}.</li>
 * <li>GetMedVacConsumption_new.php (flockCode, month name or number, year): the flock's entries
 * of that month as {id, trnum, date2, flock, itemcode, quantity}, by date; none → Fail.</li>
 * </ul>
 */
final class MedVacApi implements Area {
    static final String TABLE = "medVacEntries";
    static final String[] CATEGORIES = {"Medicine", "Vaccine"};
    static final String NO_DATA = "No data found";
    static final String STOCK_AVAILABLE = "Stock available";

    @Override
    public void register(Routes routes) {
        routes.add("GetCategoryAPI_new.php", this::categories);
        routes.add("GetCodeAPI_new.php", this::codes);
        routes.add("CheckDailyEntryAPI_new.php", this::age);
        routes.add("CheckAvailableMedicineAPI_new.php", this::checkStock);
        routes.add("saveMedVac_test.php", this::save);
        routes.add("View_MedVac_API.php", this::view);
        routes.add("GetMedVacConsumption_new.php", this::list);
    }

    // ---- lookups --------------------------------------------------------------------------------

    private JsonObject categories(Request req) {
        JsonArray data = new JsonArray();
        for (String cat : CATEGORIES) {
            for (JsonObject item : req.store.ofClient("items", req.client())) {
                if (Json.same(Json.str(item, "category"), cat)) {
                    data.add(Json.obj("type", cat));
                    break;
                }
            }
        }
        return data.size() == 0 ? Reply.fail("No categories found") : Reply.ok(data);
    }

    private JsonObject codes(Request req) {
        JsonArray data = new JsonArray();
        for (JsonObject item : req.store.ofClient("items", req.client())) {
            if (Json.same(Json.str(item, "category"), req.str("category"))) {
                data.add(Json.obj(
                        "code", Json.str(item, "code"),
                        "desc", Json.str(item, "description"),
                        "units", Json.str(item, "units")));
            }
        }
        return data.size() == 0 ? Reply.fail("No items found") : Reply.ok(data);
    }

    private JsonObject age(Request req) {
        JsonObject flock = req.flock(req.str("flock"));
        if (flock == null) {
            return Reply.fail("Please select a valid flock");
        }
        LocalDate date = Dates.parse(req.str("date"));
        if (date == null) {
            return Reply.fail("Please select a valid date");
        }
        if (date.isAfter(Dates.today())) {
            return Reply.fail("Future date is not allowed");
        }
        LocalDate placed = Dates.parse(Json.str(flock, "placementDate"));
        if (placed == null || date.isBefore(placed)) {
            return Reply.fail("Flock " + Json.str(flock, "code") + " was placed on " + Dates.fmt(placed)
                    + "; choose a date on or after it");
        }
        long days = Dates.ageDays(flock, date);
        JsonArray data = new JsonArray();
        data.add(Json.obj("age", String.valueOf(days), "weeks", weeks(days)));
        return Reply.ok(data);
    }

    // ---- stock ----------------------------------------------------------------------------------

    private JsonObject checkStock(Request req) {
        return stockReply(req, req.str("code"), req.str("quantity"), 0);
    }

    /** The medicine branch of reports/UpdateStockCheck.php, which DailyEntryApi serves. */
    JsonObject checkStockForUpdate(Request req) {
        if (!Json.same(req.str("birdtype"), "medicine")) {
            return Reply.fail("Unknown birdtype: " + req.str("birdtype"));
        }
        String code = req.str("code");
        double own = 0;
        LocalDate date = Dates.parse(req.str("date"));
        for (JsonObject e : req.store.ofClient(TABLE, req.client())) {
            if (Json.same(Json.str(e, "flock"), req.str("flock")) && Json.same(Json.str(e, "code"), code)
                    && date != null && date.equals(Dates.parse(Json.str(e, "entryDate")))) {
                own = Json.dbl(e, "quantity", 0);
                break;
            }
        }
        return stockReply(req, code, req.str("quantity"), own);
    }

    /** Success "Stock available" when stock + {@code credit} covers the quantity, else Fail. */
    private JsonObject stockReply(Request req, String code, String quantityText, double credit) {
        String problem = stockProblem(req, code, quantityText, credit);
        return problem == null ? Reply.ok(STOCK_AVAILABLE) : Reply.fail(problem);
    }

    /** Why the quantity cannot be taken (unknown item, bad quantity, short stock), or null when it can. */
    private static String stockProblem(Request req, String code, String quantityText, double credit) {
        JsonObject item = item(req, code);
        if (item == null) {
            return "Please select a valid item";
        }
        double quantity;
        try {
            quantity = Double.parseDouble(quantityText.trim());
        } catch (RuntimeException e) {
            return "Please enter a valid quantity";
        }
        if (quantity <= 0) {
            return "Please enter a valid quantity";
        }
        double available = stock(req.store, req.client(), item) + credit;
        if (quantity > available + 1e-9) {
            return "Insufficient stock of " + Json.str(item, "code") + ": available " + num(available)
                    + " " + Json.str(item, "units");
        }
        return null;
    }

    /** Opening stock + purchases - quantities of all stored entries of the item's code. */
    static double stock(Store store, String client, JsonObject item) {
        String code = Json.str(item, "code");
        double stock = Json.dbl(item, "openingStock", 0) + PurchaseApi.purchased(store, client, code);
        for (JsonObject e : store.ofClient(TABLE, client)) {
            if (Json.same(Json.str(e, "code"), code)) {
                stock -= Json.dbl(e, "quantity", 0);
            }
        }
        return stock;
    }

    // ---- save, edit, delete ---------------------------------------------------------------------

    private JsonObject save(Request req) {
        String type = req.str("type");
        if (Json.same(type, "saveMedVac")) {
            return insert(req);
        }
        if (Json.same(type, "editMedVac")) {
            return update(req);
        }
        if (Json.same(type, "deleteMedVac")) {
            return delete(req);
        }
        return Reply.fail("Invalid request type");
    }

    private JsonObject insert(Request req) {
        String problem = entryProblem(req);
        if (problem == null) {
            problem = stockProblem(req, req.str("Feed"), req.str("Kgs"), 0);
        }
        if (problem != null) {
            return Reply.fail(problem);
        }
        String id = req.store.nextId(TABLE, "id");
        JsonObject row = Json.obj("id", id, "trnum", "MV-" + id, "client", req.client());
        fill(req, row);
        row.addProperty("narration", req.str("narration") == null ? "" : req.str("narration"));
        req.store.table(TABLE).add(row);
        return Reply.ok("Medicine/Vaccine entry saved successfully");
    }

    private JsonObject update(Request req) {
        JsonObject row = entry(req, req.str("id"));
        if (row == null) {
            return Reply.fail("Entry not found");
        }
        String problem = entryProblem(req);
        if (problem == null) {
            double credit = Json.same(Json.str(row, "code"), req.str("Feed")) ? Json.dbl(row, "quantity", 0) : 0;
            problem = stockProblem(req, req.str("Feed"), req.str("Kgs"), credit);
        }
        if (problem != null) {
            return Reply.fail(problem);
        }
        fill(req, row);
        return Reply.ok("Medicine/Vaccine entry updated successfully");
    }

    private JsonObject delete(Request req) {
        JsonObject row = entry(req, req.str("id"));
        String trnum = req.str("trnum");
        if (row == null || (trnum != null && !Json.same(Json.str(row, "trnum"), trnum))) {
            return Reply.fail("Entry not found");
        }
        req.store.remove(TABLE, row);
        return Reply.ok("Medicine/Vaccine entry deleted successfully");
    }

    /** What is wrong with the body's flock, date or category / item, or null. */
    private static String entryProblem(Request req) {
        JsonObject flock = req.flock(req.str("flock"));
        if (flock == null) {
            return "Please select a valid flock";
        }
        LocalDate date = Dates.parse(req.str("entryDate"));
        if (date == null) {
            return "Please select a valid date";
        }
        JsonObject item = item(req, req.str("Feed"));
        if (item == null || !Json.same(Json.str(item, "category"), req.str("cat"))) {
            return "Please select a valid category and code";
        }
        return null;
    }

    /** Writes the body's fields into a stored row (dates as dd-MM-yyyy, the quantity as a number). */
    private static void fill(Request req, JsonObject row) {
        JsonObject flock = req.flock(req.str("flock"));
        JsonObject item = item(req, req.str("Feed"));
        row.addProperty("farm", req.str("farm") == null ? Json.str(flock, "farm") : req.str("farm"));
        row.addProperty("flock", Json.str(flock, "code"));
        row.addProperty("entryDate", Dates.fmt(Dates.parse(req.str("entryDate"))));
        row.addProperty("cat", Json.str(item, "category"));
        row.addProperty("code", Json.str(item, "code"));
        row.addProperty("des", Json.str(item, "description"));
        double quantity = Double.parseDouble(req.str("Kgs").trim());
        row.add("quantity", Json.toElement(quantity == Math.rint(quantity) ? (Number) (long) quantity : quantity));
        row.addProperty("age", req.str("age") == null ? "" : req.str("age"));
        row.addProperty("employeeName", req.str("employeeName"));
        row.addProperty("loginUser", req.str("LoginUser"));
    }

    // ---- view and list --------------------------------------------------------------------------

    private JsonObject view(Request req) {
        JsonObject row = entry(req, req.str("id"));
        if (row == null) {
            return Reply.fail("Entry not found");
        }
        JsonObject flock = req.flock(Json.str(row, "flock"));
        LocalDate date = Dates.parse(Json.str(row, "entryDate"));
        String weeks = flock == null || date == null ? Json.str(row, "age") : weeks(Dates.ageDays(flock, date));
        JsonArray data = new JsonArray();
        data.add(Json.obj(
                "date", Json.str(row, "entryDate"),
                "farm", Json.str(row, "farm"),
                "flock", Json.str(row, "flock"),
                "age", Json.str(row, "age"),
                "weeks", weeks,
                "code", Json.str(row, "code"),
                "cat", Json.str(row, "cat"),
                "description", Json.str(row, "des"),
                "quantity", num(Json.dbl(row, "quantity", 0)),
                "narration", Json.str(row, "narration") == null ? "" : Json.str(row, "narration")));
        return Reply.ok(data);
    }

    private JsonObject list(Request req) {
        int month = Dates.month(req.str("month"), 0);
        int year = Json.intv(req.body, "year", -1);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : req.store.ofClient(TABLE, req.client())) {
            LocalDate d = Dates.parse(Json.str(e, "entryDate"));
            if (Json.same(Json.str(e, "flock"), req.str("flockCode")) && d != null && d.getMonthValue() == month
                    && d.getYear() == year) {
                rows.add(e);
            }
        }
        if (rows.isEmpty()) {
            return Reply.fail(NO_DATA);
        }
        rows.sort(Comparator.comparing((JsonObject e) -> Dates.parse(Json.str(e, "entryDate")))
                .thenComparingLong(e -> Json.intv(e, "id", 0)));
        JsonArray data = new JsonArray();
        for (JsonObject e : rows) {
            data.add(Json.obj(
                    "id", Json.str(e, "id"),
                    "trnum", Json.str(e, "trnum"),
                    "date2", Json.str(e, "entryDate"),
                    "flock", Json.str(e, "flock"),
                    "itemcode", Json.str(e, "code"),
                    "quantity", num(Json.dbl(e, "quantity", 0))));
        }
        return Reply.ok(data);
    }

    // ---- helpers --------------------------------------------------------------------------------

    /** The client's Medicine or Vaccine item with this code, or null. */
    private static JsonObject item(Request req, String code) {
        for (JsonObject i : req.store.ofClient("items", req.client())) {
            if (Json.same(Json.str(i, "code"), code)) {
                for (String cat : CATEGORIES) {
                    if (Json.same(Json.str(i, "category"), cat)) {
                        return i;
                    }
                }
            }
        }
        return null;
    }

    /** The client's entry with this id, or null. */
    private static JsonObject entry(Request req, String id) {
        for (JsonObject e : req.store.ofClient(TABLE, req.client())) {
            if (Json.same(Json.str(e, "id"), id)) {
                return e;
            }
        }
        return null;
    }

    /** The week of age a day falls in, as the vaccination schedule counts it. */
    private static String weeks(long days) {
        return String.valueOf((days + 6) / 7);
    }

    /** A quantity as plain text: "5", "2.5". */
    private static String num(double v) {
        return new BigDecimal(String.valueOf(v)).stripTrailingZeros().toPlainString();
    }
}
