// Stand-in for the SKM app's backend (the real server cannot be had): part of the in-memory test server.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Purchases (the purchase screens; header Token, paths without ".php" as the app writes them).
 *
 * <ul>
 * <li>ListOfSupplierAPI (GetPurchaseCustomers): the client's suppliers as {vendorname, vendorcode}.</li>
 * <li>getCodeByCat.php (GetPurchaseDescDetails): the client's items that can be bought (every
 * category but "Eggs", or the body's category when it names one) as {code, description, cunits}.</li>
 * <li>{@link #invoice(Request)} (GetPurchaseInvoice, body type "Purchase" on the path shared with the
 * bird-sale invoice): the next purchase number of the client, "PUR-0001", not consumed.</li>
 * <li>CreatePurchaseAPI (SavePurchase): checks the supplier, the date and every line, assigns the
 * next purchase number and stores the purchase with its totals.</li>
 * <li>ListPurchaseAPI (DisplayPurchase): the client's purchases dated fromDate..toDate (inclusive) as
 * {id, party, invoice, bookinvoice, date, sobi, vendor, qty}; qty = the quantities of its lines.</li>
 * <li>DeletePurchaseAPI (DeletePurchase): deletes the client's purchase whose number is sobi.</li>
 * </ul>
 *
 * <p>Table "purchases", one row per purchase: {id, sobi (purchase number), client, user, date
 * (dd-MM-yyyy), vendor, vendorcode, bookinvoice, vno, driver, remarks, totalprice, gtotal, lines:
 * [{code, description, units, qty, fqty, price, amount, warehouse}]}; qty, fqty, price, amount,
 * totalprice and gtotal are numbers; warehouse is the shed or warehouse code the line was bought
 * into. Stock counts take qty + fqty of each line. Table "purchaseSeries": {client, last} = the
 * last purchase number given out.
 */
final class PurchaseApi implements Area {

    /** Quantity (with free quantity) of an item the client has bought: it adds to that item's stock. */
    static double purchased(Store store, String client, String code) {
        double sum = 0;
        for (JsonObject purchase : store.ofClient("purchases", client)) {
            for (JsonElement line : Json.arr(purchase, "lines")) {
                if (Json.same(Json.str(line.getAsJsonObject(), "code"), code)) {
                    sum += Json.dbl(line.getAsJsonObject(), "qty", 0) + Json.dbl(line.getAsJsonObject(), "fqty", 0);
                }
            }
        }
        return sum;
    }
    static final String TABLE = "purchases";
    static final String SERIES = "purchaseSeries";
    static final String PREFIX = "PUR-";

    @Override
    public void register(Routes routes) {
        routes.add("ListOfSupplierAPI", this::suppliers);
        routes.add("getCodeByCat.php", this::items);
        routes.add("CreatePurchaseAPI", this::create);
        routes.add("ListPurchaseAPI", this::list);
        routes.add("DeletePurchaseAPI", this::delete);
    }

    // ---- handlers -------------------------------------------------------------------------------

    private JsonObject suppliers(Request req) {
        JsonArray data = new JsonArray();
        for (JsonObject s : req.store.ofClient("suppliers", req.client())) {
            data.add(Json.obj("vendorname", Json.str(s, "name"), "vendorcode", Json.str(s, "code")));
        }
        return Reply.ok(data.size() == 0 ? "No suppliers found" : "Success", data);
    }

    private JsonObject items(Request req) {
        String category = req.str("category");
        JsonArray data = new JsonArray();
        for (JsonObject i : req.store.ofClient("items", req.client())) {
            String cat = Json.str(i, "category");
            if (blank(category) ? !Json.same(cat, "Eggs") : Json.same(cat, category)) {
                data.add(Json.obj("code", Json.str(i, "code"), "description", Json.str(i, "description"),
                        "cunits", Json.str(i, "units")));
            }
        }
        return Reply.ok(data.size() == 0 ? "No items found" : "Success", data);
    }

    /**
     * The next purchase number of the caller's client as the reply's data (a string); the number is
     * given out only when a purchase is saved.
     */
    public static JsonObject invoice(Request req) {
        return Reply.ok("Success", new JsonPrimitive(number(last(req) + 1)));
    }

    private JsonObject create(Request req) {
        LocalDate date = Dates.parse(req.str("date"));
        if (date == null) {
            return Reply.fail("Please select a valid date");
        }
        JsonObject supplier = supplier(req);
        if (supplier == null) {
            return Reply.fail("Please select a valid supplier");
        }
        JsonArray sent = Json.arr(req.body, "purchasedata");
        if (sent == null || sent.size() == 0) {
            return Reply.fail("Please add at least one item");
        }
        JsonArray lines = new JsonArray();
        double total = 0;
        for (int n = 0; n < sent.size(); n++) {
            if (!sent.get(n).isJsonObject()) {
                return Reply.fail("Invalid item line " + (n + 1));
            }
            JsonObject line = sent.get(n).getAsJsonObject();
            JsonObject item = item(req, Json.str(line, "code"), Json.str(line, "description"));
            if (item == null) {
                return Reply.fail("Unknown item: " + Json.str(line, "description"));
            }
            String name = Json.str(item, "description");
            double qty = Json.dbl(line, "qty", -1);
            double fqty = Json.dbl(line, "fqty", 0);
            double price = Json.dbl(line, "price", -1);
            if (qty <= 0 || fqty < 0) {
                return Reply.fail("Invalid quantity for " + name);
            }
            if (price < 0) {
                return Reply.fail("Invalid price for " + name);
            }
            String warehouse = warehouse(req, Json.str(line, "warehouse"));
            if (warehouse == null) {
                return Reply.fail("Unknown warehouse for " + name + ": " + Json.str(line, "warehouse"));
            }
            double amount = round(qty * price);
            total += amount;
            lines.add(Json.obj("code", Json.str(item, "code"), "description", name, "units", Json.str(item, "units"),
                    "qty", qty, "fqty", fqty, "price", price, "amount", amount, "warehouse", warehouse));
        }
        long next = last(req) + 1;
        series(req).addProperty("last", next);
        String sobi = number(next);
        req.store.table(TABLE).add(Json.obj(
                "id", req.store.nextId(TABLE, "id"),
                "sobi", sobi,
                "client", req.client(),
                "user", Json.str(req.user(), "username"),
                "date", Dates.fmt(date),
                "vendor", Json.str(supplier, "name"),
                "vendorcode", Json.str(supplier, "code"),
                "bookinvoice", text(req.str("bookinvoice")),
                "vno", text(req.str("vno")),
                "driver", text(req.str("driver")),
                "remarks", text(req.str("remarks")),
                "totalprice", round(total),
                "gtotal", round(total),
                "lines", lines));
        return Reply.ok("Purchase saved: " + sobi);
    }

    private JsonObject list(Request req) {
        LocalDate from = Dates.parse(req.str("fromDate"));
        LocalDate to = Dates.parse(req.str("toDate"));
        if (from == null || to == null) {
            return Reply.fail("Please select valid dates");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : req.store.ofClient(TABLE, req.client())) {
            LocalDate d = Dates.parse(Json.str(p, "date"));
            if (d != null && !d.isBefore(from) && !d.isAfter(to)) {
                rows.add(p);
            }
        }
        rows.sort(Comparator.comparing((JsonObject p) -> Dates.parse(Json.str(p, "date")))
                .thenComparingLong(p -> (long) Json.dbl(p, "id", 0)));
        JsonArray data = new JsonArray();
        for (JsonObject p : rows) {
            double qty = 0;
            JsonArray lines = Json.arr(p, "lines");
            for (int n = 0; lines != null && n < lines.size(); n++) {
                qty += Json.dbl(lines.get(n).getAsJsonObject(), "qty", 0);
            }
            data.add(Json.obj(
                    "id", Json.str(p, "id"),
                    "party", Json.str(p, "vendorcode"),
                    "invoice", Json.str(p, "sobi"),
                    "bookinvoice", Json.str(p, "bookinvoice"),
                    "date", Json.str(p, "date"),
                    "sobi", Json.str(p, "sobi"),
                    "vendor", Json.str(p, "vendor"),
                    "qty", plain(qty)));
        }
        return Reply.ok(data.size() == 0 ? "No purchases found" : "Success", data);
    }

    private JsonObject delete(Request req) {
        String sobi = req.str("sobi");
        for (JsonObject p : req.store.ofClient(TABLE, req.client())) {
            if (Json.same(Json.str(p, "sobi"), sobi)) {
                req.store.remove(TABLE, p);
                return Reply.ok("Purchase " + Json.str(p, "sobi") + " deleted");
            }
        }
        return Reply.fail("Purchase not found");
    }

    // ---- lookups --------------------------------------------------------------------------------

    /** The client's supplier named by the body's vendorcode, or by vendor when no code is sent. */
    private static JsonObject supplier(Request req) {
        String code = req.str("vendorcode");
        String name = req.str("vendor");
        for (JsonObject s : req.store.ofClient("suppliers", req.client())) {
            if (blank(code) ? Json.same(Json.str(s, "name"), name) : Json.same(Json.str(s, "code"), code)) {
                return s;
            }
        }
        return null;
    }

    /** The client's item with this code, or with this description when no code is sent. */
    private static JsonObject item(Request req, String code, String description) {
        for (JsonObject i : req.store.ofClient("items", req.client())) {
            if (blank(code) ? Json.same(Json.str(i, "description"), description) : Json.same(Json.str(i, "code"), code)) {
                return i;
            }
        }
        return null;
    }

    /** The code of the client's shed or warehouse whose code or name is {@code text}, or null. */
    private static String warehouse(Request req, String text) {
        for (String table : new String[]{"sheds", "warehouses"}) {
            for (JsonObject w : req.store.ofClient(table, req.client())) {
                if (Json.same(Json.str(w, "code"), text) || Json.same(Json.str(w, "name"), text)) {
                    return Json.str(w, "code");
                }
            }
        }
        return null;
    }

    /** The client's row of the purchase number series, created at 0. */
    private static JsonObject series(Request req) {
        JsonObject row = req.store.find(SERIES, "client", req.client());
        if (row == null) {
            row = Json.obj("client", req.client(), "last", 0);
            req.store.table(SERIES).add(row);
        }
        return row;
    }

    private static long last(Request req) {
        return (long) Json.dbl(series(req), "last", 0);
    }

    private static String number(long n) {
        return PREFIX + String.format(Locale.US, "%04d", n);
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** A quantity as text without a needless ".0" (150, 12.5). */
    private static String plain(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
