// Stand-in for the SKM app's backend (the real server cannot be had): part of the in-memory test server.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Antibiotic lab flocks and egg transfers. Rows are scoped to the caller's client; farms, sheds and
 * flocks to the farms the caller may see ({@link Store#farmsOf(JsonObject)}), matched by code or
 * name ignoring case, so placeholders ("-Select Farm-", "Select From") match nothing.
 *
 * <p>Lab flocks (table "labFlocks": id, client, farm, shed (shed name), flock (flock code), date
 * dd-MM-yyyy, narration, locked "0"/"1"):
 * <ul>
 * <li>ListOfLayerFlockAPI.php, body with "labflock" (AddAntibioticActivity): the active flocks of
 * the farm; body without it (getFlockEggTran, {shed}): the active flocks of that shed, Success []
 * for an unknown shed or a placeholder. Rows {code, flockCode, description, breed, shed}, where
 * code = flockCode = description = the flock code and shed = the shed name. A farm without flocks
 * → Fail "No flocks found".</li>
 * <li>SaveLabFlock.php {farm, date, saveAntibioticListData [{flock, narration}]}: one record per
 * flock of that farm on that date, locked "0"; a flock already recorded on that date → Fail.</li>
 * <li>DisplayLabFlock.php {farm, date}: the farm's records on that date as {flock, fdate, shed,
 * farm, locked}; none → Fail "No data found".</li>
 * <li>DeleteLabFlock.php {flock, date}: deletes that record; a locked one → Fail.</li>
 * </ul>
 *
 * <p>Egg transfers (table "eggTransfers": id, client, date dd-MM-yyyy, farm, shed (code), from
 * (shed name), flock (flock code), warehouse (code), to (warehouse name), code (egg item code),
 * description, quantity (number of eggs), remarks). The egg stock of a flock and egg item up to a
 * date is the eggs of that item in the flock's daily entries (table "dailyEntries", rows
 * {client, farm, shed, flock, date, eggs [{code, qty}]}) dated up to it, minus the eggs of that
 * item transferred out of the flock and sold from it (quantity and free quantity) dated up to it.
 * <ul>
 * <li>ListOfShedandWarehouseAPI.php {type "Shed"|"Warehouse"}: the layer sheds, or the
 * warehouses, of the caller's farms as {shedcode, shedname, sheddescription, ...}; always a
 * list.</li>
 * <li>ListOfDetailsBycategorymasterAPI.php {type}: the items of that category ("Layer Eggs" = the
 * "Eggs" items) as {code, desc, description}; none → Fail.</li>
 * <li>StockCheck.php {code, date, quantity, flock}: Success "Stock available" when the quantity
 * is at most the stock, else Fail "Available stock: N".</li>
 * <li>SaveStockTransferAPI.php {date, from, to, fromflock, description, quantity, remarks}: checks
 * the stock again and stores the transfer with a new numeric id.</li>
 * <li>DisplayStockTransferAPI.php {fromDate, toDate}: the transfers dated in that range (dates
 * parsed, both ends included) as {id, date, fromfarm, tofarm, quantity, code, description,
 * flock}; Success [] when none.</li>
 * <li>EditStockTransferAPI.php {id}: that transfer as {date, from, to, quantity, description}.</li>
 * <li>DeleteStockTransferAPI.php {id}: deletes it (its eggs return to the stock).</li>
 * </ul>
 */
final class LabFlockEggTransferApi implements Area {
    static final String LAB_FLOCKS = "labFlocks";
    static final String EGG_TRANSFERS = "eggTransfers";
    static final String DAILY_ENTRIES = "dailyEntries";
    static final String NO_FLOCKS = "No flocks found";
    static final String NO_DATA = "No data found";
    static final String NOT_FOUND = "Egg transfer not found";

    @Override
    public void register(Routes routes) {
        routes.add("ListOfLayerFlockAPI.php", this::layerFlocks);
        routes.add("SaveLabFlock.php", this::saveLabFlock);
        routes.add("DisplayLabFlock.php", this::displayLabFlock);
        routes.add("DeleteLabFlock.php", this::deleteLabFlock);
        routes.add("ListOfShedandWarehouseAPI.php", this::shedsAndWarehouses);
        routes.add("ListOfDetailsBycategorymasterAPI.php", this::itemsOfCategory);
        routes.add("StockCheck.php", this::stockCheck);
        routes.add("SaveStockTransferAPI.php", this::saveTransfer);
        routes.add("DisplayStockTransferAPI.php", this::listTransfers);
        routes.add("EditStockTransferAPI.php", this::viewTransfer);
        routes.add("DeleteStockTransferAPI.php", this::deleteTransfer);
    }

    // ---- lab flocks ------------------------------------------------------------------------------

    private JsonObject layerFlocks(Request req) {
        List<JsonObject> flocks;
        if (Json.get(req.body, "labflock") != null) {
            JsonObject farm = req.farm(req.str("farm"));
            flocks = farm == null ? new ArrayList<>() : activeFlocks(req, farm, null);
            if (flocks.isEmpty()) {
                return Reply.fail(NO_FLOCKS);
            }
        } else {
            JsonObject shed = shed(req, req.str("shed"));
            flocks = shed == null ? new ArrayList<>() : activeFlocks(req, null, shed);
        }
        JsonArray data = new JsonArray();
        for (JsonObject fl : flocks) {
            String code = Json.str(fl, "code");
            data.add(Json.obj("code", code, "flockCode", code, "description", code,
                    "breed", Json.str(fl, "breed"), "shed", shedName(req, Json.str(fl, "shed"))));
        }
        return Reply.ok(data.size() == 0 ? NO_FLOCKS : "Success", data);
    }

    private JsonObject saveLabFlock(Request req) {
        JsonObject farm = req.farm(req.str("farm"));
        if (farm == null) {
            return Reply.fail("Please select a farm");
        }
        LocalDate date = Dates.parse(req.str("date"));
        if (date == null) {
            return Reply.fail("Invalid date");
        }
        JsonArray lines = Json.arr(req.body, "saveAntibioticListData");
        if (lines == null || lines.size() == 0) {
            return Reply.fail("Please select flocks");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : lines) {
            JsonObject line = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            JsonObject flock = flockOfFarm(req, farm, Json.str(line, "flock"));
            if (flock == null) {
                return Reply.fail("Unknown flock: " + Json.str(line, "flock"));
            }
            String code = Json.str(flock, "code");
            if (labFlock(req, code, date) != null) {
                return Reply.fail("Lab flock already saved for " + code + " on " + Dates.fmt(date));
            }
            for (JsonObject r : rows) {
                if (Json.same(Json.str(r, "flock"), code)) {
                    return Reply.fail("Flock " + code + " is listed twice");
                }
            }
            String narration = Json.str(line, "narration");
            rows.add(Json.obj("client", req.client(), "farm", Json.str(farm, "code"),
                    "shed", shedName(req, Json.str(flock, "shed")), "flock", code, "date", Dates.fmt(date),
                    "narration", narration == null ? "" : narration, "locked", "0"));
        }
        JsonArray table = req.store.table(LAB_FLOCKS);
        for (JsonObject r : rows) {
            r.addProperty("id", req.store.nextId(LAB_FLOCKS, "id"));
            table.add(r);
        }
        return Reply.ok("Lab flock saved successfully");
    }

    private JsonObject displayLabFlock(Request req) {
        JsonObject farm = req.farm(req.str("farm"));
        LocalDate date = Dates.parse(req.str("date"));
        if (farm == null || date == null) {
            return Reply.fail(NO_DATA);
        }
        JsonArray data = new JsonArray();
        for (JsonObject r : req.store.ofClient(LAB_FLOCKS, req.client())) {
            if (Json.same(Json.str(r, "farm"), Json.str(farm, "code")) && date.equals(Dates.parse(Json.str(r, "date")))) {
                data.add(Json.obj("flock", Json.str(r, "flock"), "fdate", Dates.fmt(date), "shed", Json.str(r, "shed"),
                        "farm", Json.str(r, "farm"), "locked", Json.str(r, "locked")));
            }
        }
        return data.size() == 0 ? Reply.fail(NO_DATA) : Reply.ok(data);
    }

    private JsonObject deleteLabFlock(Request req) {
        LocalDate date = Dates.parse(req.str("date"));
        JsonObject row = date == null ? null : labFlock(req, req.str("flock"), date);
        if (row == null) {
            return Reply.fail("Record not found");
        }
        if (!"0".equals(Json.str(row, "locked"))) {
            return Reply.fail("Record is locked and cannot be deleted");
        }
        req.store.remove(LAB_FLOCKS, row);
        return Reply.ok("Deleted successfully");
    }

    private static JsonObject labFlock(Request req, String flock, LocalDate date) {
        for (JsonObject r : req.store.ofClient(LAB_FLOCKS, req.client())) {
            if (Json.same(Json.str(r, "flock"), flock) && date.equals(Dates.parse(Json.str(r, "date")))) {
                return r;
            }
        }
        return null;
    }

    // ---- egg transfers -------------------------------------------------------------------------

    private JsonObject shedsAndWarehouses(Request req) {
        String type = req.str("type");
        JsonArray data = new JsonArray();
        for (JsonObject farm : req.store.farmsOf(req.user())) {
            if (Json.same(type, "Shed")) {
                for (JsonObject s : req.store.ofClient("sheds", req.client())) {
                    if (Json.same(Json.str(s, "farm"), Json.str(farm, "code")) && Json.same(Json.str(s, "type"), "Layer")) {
                        data.add(Json.obj("shedcode", Json.str(s, "code"), "shedname", Json.str(s, "name"),
                                "sheddescription", Json.str(s, "name"), "birdtype", Json.str(s, "type"), "type", "Shed"));
                    }
                }
            } else if (Json.same(type, "Warehouse")) {
                for (JsonObject w : req.store.ofClient("warehouses", req.client())) {
                    if (Json.same(Json.str(w, "farm"), Json.str(farm, "code"))) {
                        data.add(Json.obj("shedcode", Json.str(w, "code"), "shedname", Json.str(w, "name"),
                                "sheddescription", Json.str(w, "name"), "warehouseCode", Json.str(w, "code"),
                                "warehouseName", Json.str(w, "name"), "type", "Warehouse"));
                    }
                }
            }
        }
        return Reply.ok(data.size() == 0 ? NO_DATA : "Success", data);
    }

    private JsonObject itemsOfCategory(Request req) {
        JsonArray data = new JsonArray();
        for (JsonObject item : items(req, req.str("type"))) {
            data.add(Json.obj("code", Json.str(item, "code"), "desc", Json.str(item, "description"),
                    "description", Json.str(item, "description")));
        }
        return data.size() == 0 ? Reply.fail("No items found") : Reply.ok(data);
    }

    /** The client's items of a category; a type such as "Layer Eggs" names the category "Eggs". */
    private static List<JsonObject> items(Request req, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : req.store.ofClient("items", req.client())) {
            String cat = Json.str(item, "category");
            if (type != null && cat != null && (Json.same(cat, type)
                    || type.trim().toLowerCase().endsWith(" " + cat.trim().toLowerCase()))) {
                out.add(item);
            }
        }
        return out;
    }

    private JsonObject stockCheck(Request req) {
        JsonObject flock = flockOfFarm(req, null, req.str("flock"));
        LocalDate date = Dates.parse(req.str("date"));
        if (flock == null) {
            return Reply.fail("Unknown flock");
        }
        if (date == null) {
            return Reply.fail("Invalid date");
        }
        return checkStock(req, Json.str(flock, "code"), req.str("code"), date, req.str("quantity"));
    }

    private JsonObject saveTransfer(Request req) {
        LocalDate date = Dates.parse(req.str("date"));
        if (date == null) {
            return Reply.fail("Invalid date");
        }
        JsonObject shed = shed(req, req.str("from"));
        if (shed == null) {
            return Reply.fail("Please select the shed");
        }
        JsonObject flock = flockOfFarm(req, null, req.str("fromflock"));
        if (flock == null || !Json.same(Json.str(flock, "shed"), Json.str(shed, "code"))) {
            return Reply.fail("The flock is not in that shed");
        }
        JsonObject warehouse = null;
        for (JsonObject w : req.store.ofClient("warehouses", req.client())) {
            if ((Json.same(Json.str(w, "name"), req.str("to")) || Json.same(Json.str(w, "code"), req.str("to")))
                    && req.farm(Json.str(w, "farm")) != null) {
                warehouse = w;
                break;
            }
        }
        if (warehouse == null) {
            return Reply.fail("Please select the warehouse");
        }
        JsonObject item = null;
        for (JsonObject i : items(req, "Layer Eggs")) {
            if (Json.same(Json.str(i, "description"), req.str("description")) || Json.same(Json.str(i, "code"), req.str("description"))) {
                item = i;
                break;
            }
        }
        if (item == null) {
            return Reply.fail("Unknown egg item");
        }
        JsonObject check = checkStock(req, Json.str(flock, "code"), Json.str(item, "code"), date, req.str("quantity"));
        if (!Reply.SUCCESS.equals(Json.str(check, "status"))) {
            return check;
        }
        String remarks = req.str("remarks");
        JsonObject row = Json.obj("id", req.store.nextId(EGG_TRANSFERS, "id"), "client", req.client(),
                "date", Dates.fmt(date), "farm", Json.str(flock, "farm"), "shed", Json.str(shed, "code"),
                "from", Json.str(shed, "name"), "flock", Json.str(flock, "code"),
                "warehouse", Json.str(warehouse, "code"), "to", Json.str(warehouse, "name"),
                "code", Json.str(item, "code"), "description", Json.str(item, "description"),
                "quantity", Json.dbl(req.body, "quantity", 0), "remarks", remarks == null ? "" : remarks);
        req.store.table(EGG_TRANSFERS).add(row);
        return Reply.ok("Egg transfer saved successfully");
    }

    private JsonObject listTransfers(Request req) {
        LocalDate from = Dates.parse(req.str("fromDate"));
        LocalDate to = Dates.parse(req.str("toDate"));
        if (from == null || to == null) {
            return Reply.fail("Invalid date");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : req.store.ofClient(EGG_TRANSFERS, req.client())) {
            LocalDate d = Dates.parse(Json.str(t, "date"));
            if (d != null && !d.isBefore(from) && !d.isAfter(to)) {
                rows.add(t);
            }
        }
        rows.sort(Comparator.comparing((JsonObject t) -> Dates.parse(Json.str(t, "date")))
                .thenComparingLong(t -> (long) Json.dbl(t, "id", 0)));
        JsonArray data = new JsonArray();
        for (JsonObject t : rows) {
            data.add(Json.obj("id", Json.str(t, "id"), "date", Json.str(t, "date"), "fromfarm", Json.str(t, "from"),
                    "tofarm", Json.str(t, "to"), "quantity", number(Json.dbl(t, "quantity", 0)),
                    "code", Json.str(t, "code"), "description", Json.str(t, "description"), "flock", Json.str(t, "flock")));
        }
        return Reply.ok(data.size() == 0 ? NO_DATA : "Success", data);
    }

    private JsonObject viewTransfer(Request req) {
        JsonObject t = transfer(req);
        if (t == null) {
            return Reply.fail(NOT_FOUND);
        }
        JsonArray data = new JsonArray();
        data.add(Json.obj("date", Json.str(t, "date"), "from", Json.str(t, "from"), "to", Json.str(t, "to"),
                "quantity", number(Json.dbl(t, "quantity", 0)), "description", Json.str(t, "description")));
        return Reply.ok(data);
    }

    private JsonObject deleteTransfer(Request req) {
        JsonObject t = transfer(req);
        if (t == null) {
            return Reply.fail(NOT_FOUND);
        }
        req.store.remove(EGG_TRANSFERS, t);
        return Reply.ok("Egg transfer deleted successfully");
    }

    private static JsonObject transfer(Request req) {
        String id = req.str("id");
        for (JsonObject t : req.store.ofClient(EGG_TRANSFERS, req.client())) {
            if (Json.same(Json.str(t, "id"), id)) {
                return t;
            }
        }
        return null;
    }

    /** Success "Stock available" when {@code quantity} eggs of the item are in the flock's stock on the date. */
    private static JsonObject checkStock(Request req, String flock, String code, LocalDate date, String quantity) {
        double qty;
        try {
            qty = Double.parseDouble(quantity.trim());
        } catch (RuntimeException e) {
            qty = -1;
        }
        if (qty <= 0) {
            return Reply.fail("Please enter a valid quantity");
        }
        double available = eggStock(req, flock, code, date);
        return qty <= available ? Reply.ok("Stock available") : Reply.fail("Available stock: " + number(available));
    }

    /**
     * Eggs of item {@code code} produced by the flock in daily entries dated up to {@code date},
     * minus the eggs of that item transferred out of the flock or sold from it dated up to it.
     */
    static double eggStock(Request req, String flock, String code, LocalDate date) {
        double stock = 0;
        for (JsonObject e : req.store.ofClient(DAILY_ENTRIES, req.client())) {
            LocalDate d = Dates.parse(Json.str(e, "date"));
            JsonArray eggs = Json.arr(e, "eggs");
            if (d == null || d.isAfter(date) || eggs == null || !Json.same(Json.str(e, "flock"), flock)) {
                continue;
            }
            for (JsonElement egg : eggs) {
                if (egg.isJsonObject() && Json.same(Json.str(egg.getAsJsonObject(), "code"), code)) {
                    stock += Json.dbl(egg.getAsJsonObject(), "qty", 0);
                }
            }
        }
        for (JsonObject t : req.store.ofClient(EGG_TRANSFERS, req.client())) {
            if (takenOut(t, flock, code, date)) {
                stock -= Json.dbl(t, "quantity", 0);
            }
        }
        for (JsonObject line : ReportsApi.saleLines(req)) {
            if (takenOut(line, flock, code, date)) {
                stock -= Json.dbl(line, "qty", 0) + Json.dbl(line, "fqty", 0);
            }
        }
        return stock;
    }

    /** Whether a transfer or sale line takes eggs of item {@code code} out of the flock by {@code date}. */
    private static boolean takenOut(JsonObject row, String flock, String code, LocalDate date) {
        LocalDate d = Dates.parse(Json.str(row, "date"));
        return d != null && !d.isAfter(date) && Json.same(Json.str(row, "flock"), flock) && Json.same(Json.str(row, "code"), code);
    }

    // ---- lookups --------------------------------------------------------------------------------

    /** The shed on one of the caller's farms whose code or name is {@code text}, or null. */
    private static JsonObject shed(Request req, String text) {
        for (JsonObject s : req.store.ofClient("sheds", req.client())) {
            if ((Json.same(Json.str(s, "code"), text) || Json.same(Json.str(s, "name"), text))
                    && req.farm(Json.str(s, "farm")) != null) {
                return s;
            }
        }
        return null;
    }

    private static String shedName(Request req, String code) {
        JsonObject s = shed(req, code);
        return s == null ? code : Json.str(s, "name");
    }

    /** The flock with this code on {@code farm} (any of the caller's farms when null), or null. */
    private static JsonObject flockOfFarm(Request req, JsonObject farm, String code) {
        for (JsonObject fl : req.store.ofClient("flocks", req.client())) {
            if (Json.same(Json.str(fl, "code"), code) && (farm == null ? req.farm(Json.str(fl, "farm")) != null
                    : Json.same(Json.str(fl, "farm"), Json.str(farm, "code")))) {
                return fl;
            }
        }
        return null;
    }

    /** Active flocks (not "active": "0") of the farm or of the shed, in seed order. */
    private static List<JsonObject> activeFlocks(Request req, JsonObject farm, JsonObject shed) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject fl : req.store.ofClient("flocks", req.client())) {
            if (!"0".equals(Json.str(fl, "active"))
                    && (farm == null || Json.same(Json.str(fl, "farm"), Json.str(farm, "code")))
                    && (shed == null || Json.same(Json.str(fl, "shed"), Json.str(shed, "code")))) {
                out.add(fl);
            }
        }
        return out;
    }

    /** A count as text: "250", or "12.5" when not whole. */
    private static String number(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }
}
