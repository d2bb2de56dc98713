// Stand-in for the SKM app's backend (the real server cannot be had): part of the in-memory test server.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Bird (and egg) sales: the sale invoices of the "Egg Sale" card and the lookups their screens use.
 * Every path takes the token in the body; rows are scoped to the caller's client.
 *
 * <ul>
 * <li>reports/GetInvoiceAPI.php: the next sale invoice number of the client ("BS-0001", ...), a
 * preview that does not consume it. The purchase screen shares the path with body type "Purchase",
 * answered by PurchaseApi.invoice; any other type numbers sale invoices.</li>
 * <li>reports/GetDriverNameAPI.php: the client's drivers as {DriverName}.</li>
 * <li>reports/GetCatCodeDescAPI.php: the items a sale can carry (item categories Eggs and Birds) as
 * {code, description, cunits}; always a list.</li>
 * <li>reports/GetCustomerAPI.php: customers of the sale type ("Interplant Sale" = the client's own
 * plants, "Out Sale" = the others, the default of a customer without "saleType"); any other type,
 * "-Select-" included, lists every customer.</li>
 * <li>reports/GetOutStandingBalanceAPI.php: one row {climit, obalance, abalance, amtamt} for the
 * customer at the date: obalance = opening balance + invoice totals up to the date, abalance =
 * climit - obalance, amtamt = invoice totals of that date. Unknown customer: Fail.</li>
 * <li>reports/GetTcsPercentageAPI.php: the customer's TCS percent as a plain number string.</li>
 * <li>reports/GetFlockDetailsAPI.php: the flocks housed in the shed named by "warehouse" (code or
 * name) that are placed by the date and still have birds to sell (birds housed - birds sold up to
 * the date), as {farmname} = the flock code. A warehouse or placeholder gives Success [].</li>
 * <li>reports/SaveBirdSaleAPI.php: stores a new sale under the next invoice number (cobino), with
 * its lines and totals; reports/SaveBirdSaleAPI_New.php replaces the sale whose cobino is "id".
 * Both refuse a sale without lines, an unknown customer and a sale that takes the customer over a
 * non-zero credit limit.</li>
 * <li>reports/DisplayBirdSaleAPI.php: the sales of that date, one row per invoice.</li>
 * <li>reports/ViewBirdSaleAPI.php: one row per line of the sale whose cobino is "id", the header
 * repeated on each.</li>
 * <li>reports/DeleteBirdSaleAPI.php: deletes the sale whose cobino is "id".</li>
 * </ul>
 *
 * <p>Table "sales", one row per invoice: id, cobino, client, user, date (dd-MM-yyyy), salestype,
 * customer, customerCode, ob, bookinvoice, vehicleno, driver, narration, amount (sum of line
 * amounts), tcsPercent, tcs, finaltotal (amount + tcs), totalquantity (sum of line qty) and lines,
 * each {code, description, category, units, qty, fqty, price, amount, warehouse, farm, flock}:
 * numbers as JSON numbers; farm is the farm code (taken from the shed or warehouse when the line
 * names none); flock is "" when the line has none.
 */
final class BirdSaleApi implements Area {
    static final String SALES = "sales";
    static final String SERIES = "invoiceSeries";
    static final String SALE_SERIES = "BirdSale";
    static final String PREFIX = "BS-";
    static final String NOT_FOUND = "Sale not found";
    static final String NO_CUSTOMER = "Customer not found";
    static final String NO_LINES = "Please add at least one item";
    static final String CREDIT_EXCEEDED = "Credit limit exceeded";
    static final String INTERPLANT = "Interplant Sale";
    static final String OUT_SALE = "Out Sale";

    @Override
    public void register(Routes routes) {
        routes.add("reports/GetInvoiceAPI.php", this::invoice);
        routes.add("reports/GetDriverNameAPI.php", this::drivers);
        routes.add("reports/GetCatCodeDescAPI.php", this::descriptions);
        routes.add("reports/GetCustomerAPI.php", this::customers);
        routes.add("reports/GetOutStandingBalanceAPI.php", this::balance);
        routes.add("reports/GetTcsPercentageAPI.php", this::tcsPercent);
        routes.add("reports/GetFlockDetailsAPI.php", this::flocks);
        routes.add("reports/SaveBirdSaleAPI.php", req -> save(req, null));
        routes.add("reports/SaveBirdSaleAPI_New.php", this::update);
        routes.add("reports/DisplayBirdSaleAPI.php", this::list);
        routes.add("reports/ViewBirdSaleAPI.php", this::view);
        routes.add("reports/DeleteBirdSaleAPI.php", this::delete);
    }

    // ---- lookups --------------------------------------------------------------------------------

    private JsonObject invoice(Request req) {
        if (Json.same(req.str("type"), "Purchase")) {
            return PurchaseApi.invoice(req);
        }
        return Reply.ok("Success", Json.toElement(number(req.store, req.client(), SALE_SERIES, PREFIX, false)));
    }

    private JsonObject drivers(Request req) {
        JsonArray data = new JsonArray();
        for (JsonObject d : req.store.ofClient("drivers", req.client())) {
            data.add(Json.obj("DriverName", Json.str(d, "name")));
        }
        return Reply.ok(data);
    }

    private JsonObject descriptions(Request req) {
        JsonArray data = new JsonArray();
        for (JsonObject item : saleItems(req)) {
            data.add(Json.obj("code", Json.str(item, "code"), "description", Json.str(item, "description"),
                    "cunits", Json.str(item, "units")));
        }
        return Reply.ok(data);
    }

    private JsonObject customers(Request req) {
        String type = req.str("saletype");
        boolean filter = Json.same(type, INTERPLANT) || Json.same(type, OUT_SALE);
        JsonArray data = new JsonArray();
        for (JsonObject c : req.store.ofClient("customers", req.client())) {
            String own = Json.str(c, "saleType") == null ? OUT_SALE : Json.str(c, "saleType");
            if (!filter || Json.same(own, type)) {
                data.add(Json.obj("customername", Json.str(c, "name")));
            }
        }
        return Reply.ok(data);
    }

    private JsonObject balance(Request req) {
        JsonObject c = customer(req, req.str("customername"));
        if (c == null) {
            return Reply.fail(NO_CUSTOMER);
        }
        LocalDate date = Dates.parse(req.str("date"));
        LocalDate day = date == null ? Dates.today() : date;
        double limit = Json.dbl(c, "creditLimit", 0);
        double outstanding = outstanding(req, c, day, null);
        double ofDay = 0;
        for (JsonObject s : salesOf(req, c)) {
            if (day.equals(Dates.parse(Json.str(s, "date")))) {
                ofDay += Json.dbl(s, "finaltotal", 0);
            }
        }
        JsonArray data = new JsonArray();
        data.add(Json.obj("climit", num(limit), "obalance", num(outstanding), "abalance", num(limit - outstanding),
                "amtamt", num(ofDay)));
        return Reply.ok(data);
    }

    private JsonObject tcsPercent(Request req) {
        JsonObject c = customer(req, req.str("customername"));
        if (c == null) {
            return Reply.fail(NO_CUSTOMER);
        }
        return Reply.ok("Success", Json.toElement(num(Json.dbl(c, "tcsPercent", 0))));
    }

    private JsonObject flocks(Request req) {
        JsonObject shed = shed(req, req.str("warehouse"));
        JsonArray data = new JsonArray();
        if (shed != null) {
            LocalDate date = Dates.parse(req.str("date"));
            LocalDate day = date == null ? Dates.today() : date;
            for (JsonObject fl : req.store.ofClient("flocks", req.client())) {
                LocalDate placed = Dates.parse(Json.str(fl, "placementDate"));
                if ("0".equals(Json.str(fl, "active")) || !Json.same(Json.str(fl, "shed"), Json.str(shed, "code"))
                        || (placed != null && placed.isAfter(day))) {
                    continue;
                }
                if (Json.dbl(fl, "birdsHoused", 0) - birdsSold(req, Json.str(fl, "code"), day) > 0) {
                    data.add(Json.obj("farmname", Json.str(fl, "code")));
                }
            }
        }
        return Reply.ok(data.size() == 0 ? "No flocks found" : "Success", data);
    }

    // ---- sales ----------------------------------------------------------------------------------

    private JsonObject update(Request req) {
        JsonObject sale = sale(req, req.str("id"));
        return sale == null ? Reply.fail(NOT_FOUND) : save(req, sale);
    }

    /** Stores a new sale (old == null) or replaces {@code old}, keeping its id and cobino. */
    private JsonObject save(Request req, JsonObject old) {
        JsonArray data = Json.arr(req.body, "data");
        if (data == null || data.size() == 0) {
            return Reply.fail(NO_LINES);
        }
        LocalDate date = Dates.parse(req.str("date"));
        if (date == null) {
            return Reply.fail("Please Select Date");
        }
        JsonObject c = customer(req, req.str("customername"));
        if (c == null) {
            return Reply.fail(NO_CUSTOMER);
        }
        JsonArray lines = new JsonArray();
        double amount = 0;
        double quantity = 0;
        for (JsonElement e : data) {
            JsonObject line = line(req, e.getAsJsonObject());
            amount += Json.dbl(line, "amount", 0);
            quantity += Json.dbl(line, "qty", 0);
            lines.add(line);
        }
        double percent = Json.dbl(c, "tcsPercent", 0);
        double tcs = round(amount * percent / 100);
        double finaltotal = round(amount + tcs);
        double limit = Json.dbl(c, "creditLimit", 0);
        if (limit > 0 && outstanding(req, c, date, old) + finaltotal > limit) {
            return Reply.fail(CREDIT_EXCEEDED);
        }
        JsonObject sale = old;
        if (sale == null) {
            sale = Json.obj("id", req.store.nextId(SALES, "id"),
                    "cobino", number(req.store, req.client(), SALE_SERIES, PREFIX, true),
                    "client", req.client());
            req.store.table(SALES).add(sale);
        }
        sale.addProperty("user", firstNonBlank(req.str("user"), Json.str(req.user(), "username")));
        sale.addProperty("date", Dates.fmt(date));
        sale.addProperty("salestype", text(req.str("salestype")));
        sale.addProperty("customer", Json.str(c, "name"));
        sale.addProperty("customerCode", Json.str(c, "code"));
        sale.addProperty("ob", text(req.str("ob")));
        sale.addProperty("bookinvoice", text(req.str("bookinvoice")));
        sale.addProperty("vehicleno", text(req.str("vehicleno")));
        sale.addProperty("driver", text(req.str("driver")));
        sale.addProperty("narration", text(req.str("narration")));
        sale.addProperty("amount", round(amount));
        sale.addProperty("tcsPercent", percent);
        sale.addProperty("tcs", tcs);
        sale.addProperty("finaltotal", finaltotal);
        sale.addProperty("totalquantity", quantity);
        sale.add("lines", lines);
        String cobino = Json.str(sale, "cobino");
        return Reply.ok(old == null ? "Bird sale saved: " + cobino : "Bird sale updated: " + cobino);
    }

    private JsonObject list(Request req) {
        LocalDate date = Dates.parse(req.str("date"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : req.store.ofClient(SALES, req.client())) {
            if (date != null && date.equals(Dates.parse(Json.str(s, "date")))) {
                rows.add(s);
            }
        }
        rows.sort(Comparator.comparing(s -> Json.str(s, "cobino")));
        JsonArray data = new JsonArray();
        for (JsonObject s : rows) {
            data.add(Json.obj("id", Json.str(s, "id"), "date", Json.str(s, "date"), "customer", Json.str(s, "customer"),
                    "cobino", Json.str(s, "cobino"), "amount", num(Json.dbl(s, "finaltotal", 0)),
                    "totalquantity", num(Json.dbl(s, "totalquantity", 0))));
        }
        return Reply.ok(rows.isEmpty() ? "No sales found" : "Success", data);
    }

    private JsonObject view(Request req) {
        JsonObject s = sale(req, req.str("id"));
        if (s == null) {
            return Reply.fail(NOT_FOUND);
        }
        JsonArray data = new JsonArray();
        for (JsonElement e : Json.arr(s, "lines")) {
            JsonObject l = e.getAsJsonObject();
            data.add(Json.obj("id", Json.str(s, "id"), "date", Json.str(s, "date"), "cobino", Json.str(s, "cobino"),
                    "customer", Json.str(s, "customer"), "bookinvoice", Json.str(s, "bookinvoice"),
                    "salestype", Json.str(s, "salestype"), "vehicle_no", Json.str(s, "vehicleno"),
                    "driver_name", Json.str(s, "driver"), "remarks", Json.str(s, "narration"),
                    "totalquantity", num(Json.dbl(s, "totalquantity", 0)),
                    "finaltotal", num(Json.dbl(s, "finaltotal", 0)),
                    "code", Json.str(l, "code"), "description", Json.str(l, "description"),
                    "cunits", Json.str(l, "units"), "quantity", num(Json.dbl(l, "qty", 0)),
                    "freequantity", num(Json.dbl(l, "fqty", 0)), "price", num(Json.dbl(l, "price", 0)),
                    "total", num(Json.dbl(l, "amount", 0)), "warehouse", Json.str(l, "warehouse"),
                    "flock", Json.str(l, "flock"), "farm", Json.str(l, "farm")));
        }
        return Reply.ok(data);
    }

    private JsonObject delete(Request req) {
        JsonObject s = sale(req, req.str("id"));
        if (s == null) {
            return Reply.fail(NOT_FOUND);
        }
        req.store.remove(SALES, s);
        return Reply.ok("Bird sale deleted: " + Json.str(s, "cobino"));
    }

    // ---- helpers --------------------------------------------------------------------------------

    /**
     * The next number of a client's invoice series: prefix + the counter padded to four digits.
     * With {@code consume} the counter moves on, so a preview and the following save agree.
     */
    static String number(Store store, String client, String series, String prefix, boolean consume) {
        JsonObject row = null;
        for (JsonObject r : store.ofClient(SERIES, client)) {
            if (Json.same(Json.str(r, "series"), series)) {
                row = r;
            }
        }
        if (row == null) {
            row = Json.obj("client", client, "series", series, "last", 0);
            store.table(SERIES).add(row);
        }
        int next = Json.intv(row, "last", 0) + 1;
        if (consume) {
            row.addProperty("last", next);
        }
        return prefix + String.format("%04d", next);
    }

    /** One stored line from a request line {code, description, qtys, units, fqty, price, warehouse, flock, farm}. */
    private static JsonObject line(Request req, JsonObject in) {
        JsonObject item = item(req, Json.str(in, "code"), Json.str(in, "description"));
        double qty = Json.dbl(in, "qtys", 0);
        double price = Json.dbl(in, "price", 0);
        String warehouse = placeholder(Json.str(in, "warehouse")) ? "" : Json.str(in, "warehouse");
        String flock = placeholder(Json.str(in, "flock")) ? "" : Json.str(in, "flock");
        return Json.obj(
                "code", item != null ? Json.str(item, "code") : text(Json.str(in, "code")),
                "description", text(Json.str(in, "description")),
                "category", item != null ? Json.str(item, "category") : "",
                "units", !placeholder(Json.str(in, "units")) ? Json.str(in, "units") : item != null ? Json.str(item, "units") : "",
                "qty", qty,
                "fqty", Json.dbl(in, "fqty", 0),
                "price", price,
                "amount", round(qty * price),
                "warehouse", warehouse,
                "farm", farmCode(req, Json.str(in, "farm"), warehouse, flock),
                "flock", flock);
    }

    /** The farm code of a line: the farm named, else that of its shed, warehouse or flock, else "". */
    private static String farmCode(Request req, String farm, String warehouse, String flock) {
        for (JsonObject f : req.store.ofClient("farms", req.client())) {
            if (Json.same(Json.str(f, "code"), farm) || Json.same(Json.str(f, "name"), farm)) {
                return Json.str(f, "code");
            }
        }
        for (String table : new String[] {"sheds", "warehouses", "flocks"}) {
            String key = "flocks".equals(table) ? flock : warehouse;
            for (JsonObject r : req.store.ofClient(table, req.client())) {
                if (!key.isEmpty() && (Json.same(Json.str(r, "code"), key) || Json.same(Json.str(r, "name"), key))) {
                    return Json.str(r, "farm");
                }
            }
        }
        return "";
    }

    /** Items of the client that a sale can carry (categories Eggs and Birds). */
    private static List<JsonObject> saleItems(Request req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : req.store.ofClient("items", req.client())) {
            if (Json.same(Json.str(item, "category"), "Eggs") || Json.same(Json.str(item, "category"), "Birds")) {
                out.add(item);
            }
        }
        return out;
    }

    private static JsonObject item(Request req, String code, String description) {
        for (JsonObject item : saleItems(req)) {
            if (Json.same(Json.str(item, "code"), code)) {
                return item;
            }
        }
        for (JsonObject item : saleItems(req)) {
            if (Json.same(Json.str(item, "description"), description)) {
                return item;
            }
        }
        return null;
    }

    private static JsonObject customer(Request req, String name) {
        for (JsonObject c : req.store.ofClient("customers", req.client())) {
            if (Json.same(Json.str(c, "name"), name)) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject sale(Request req, String cobino) {
        for (JsonObject s : req.store.ofClient(SALES, req.client())) {
            if (Json.same(Json.str(s, "cobino"), cobino)) {
                return s;
            }
        }
        return null;
    }

    private static List<JsonObject> salesOf(Request req, JsonObject customer) {
        return new ArrayList<>(req.store.rows(SALES, "customerCode", Json.str(customer, "code")));
    }

    /** Opening balance + invoice totals of the customer up to the date, leaving out {@code except}. */
    private static double outstanding(Request req, JsonObject customer, LocalDate day, JsonObject except) {
        double total = Json.dbl(customer, "openingBalance", 0);
        for (JsonObject s : salesOf(req, customer)) {
            LocalDate d = Dates.parse(Json.str(s, "date"));
            if (s != except && Json.same(Json.str(s, "client"), req.client()) && d != null && !d.isAfter(day)) {
                total += Json.dbl(s, "finaltotal", 0);
            }
        }
        return round(total);
    }

    /** Birds (quantity + free quantity of lines of bird items) sold from the flock up to the date. */
    private static double birdsSold(Request req, String flock, LocalDate day) {
        double sold = 0;
        for (JsonObject s : req.store.ofClient(SALES, req.client())) {
            LocalDate d = Dates.parse(Json.str(s, "date"));
            if (d == null || d.isAfter(day)) {
                continue;
            }
            for (JsonElement e : Json.arr(s, "lines")) {
                JsonObject l = e.getAsJsonObject();
                if (Json.same(Json.str(l, "flock"), flock) && Json.same(Json.str(l, "category"), "Birds")) {
                    sold += Json.dbl(l, "qty", 0) + Json.dbl(l, "fqty", 0);
                }
            }
        }
        return sold;
    }

    /** The shed (code or name) on one of the caller's farms, or null. */
    private static JsonObject shed(Request req, String text) {
        for (JsonObject s : req.store.ofClient("sheds", req.client())) {
            if (Json.same(Json.str(s, "code"), text) || Json.same(Json.str(s, "name"), text)) {
                for (JsonObject f : req.store.farmsOf(req.user())) {
                    if (Json.same(Json.str(f, "code"), Json.str(s, "farm"))) {
                        return s;
                    }
                }
            }
        }
        return null;
    }

    /** Empty, or a spinner placeholder such as "-Select-" or "-Select Farm-". */
    private static boolean placeholder(String s) {
        return s == null || s.trim().isEmpty() || s.trim().startsWith("-Select");
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    private static String firstNonBlank(String a, String b) {
        return a != null && !a.trim().isEmpty() ? a : text(b);
    }

    private static double round(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** A number as the app shows it: "120", "0.1", "1250.5". */
    static String num(double v) {
        return BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
    }
}
