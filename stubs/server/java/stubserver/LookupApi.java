// Stand-in for the SKM app's backend (the real server cannot be had): part of the in-memory test server.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The farm / shed / flock lookups shared by many screens. Everything is scoped to the farms the
 * caller may see ({@link Store#farmsOf(JsonObject)}); a farm named in a request is matched by its
 * code or its name (description), ignoring case, so placeholders such as "Select Farm" or
 * "-Select Farm-" match nothing.
 *
 * <ul>
 * <li>GetFarmData_MT.php (getFarm_new, and getFarm with header Token): rows {code, description};
 * no farms → Fail "No farms found".</li>
 * <li>GetFlockData.php (getFlock, body farm and/or shed): active flocks of that farm (and shed when
 * given) as {flockCode, code, breed}, flockCode = code = the flock code; unknown farm or shed,
 * placeholder, or no flocks → Fail "No flocks found".</li>
 * <li>reports/GetFarmsAPI_MT.php (getDFarm): rows {farmcode, farmdescription}; no farms → Fail
 * "No farms found".</li>
 * <li>reports/GetshedbasedonformAPI.php (getShed): sheds of the farm as {shedcode, shedname,
 * sheddescription, birdtype, type "Shed"}; with typeof "withallwh" the farm's warehouses follow as
 * {shedcode, shedname, sheddescription, warehouseCode, warehouseName, type "Warehouse"}, and an
 * empty farmcode then means every farm of the caller. Unknown, placeholder or missing farmcode
 * (without "withallwh") → Fail "No Data Found"; a known farm without sheds → Success [].</li>
 * <li>reports/Getflockbasedfarm_shedAPI.php (getD_Flock): active flocks of the farm, of shedcode
 * when it is not empty (empty = all sheds), as {flockcode, breed, flockdescription}; unknown farm,
 * unknown shedcode (e.g. "Select Shed") or no flocks → Fail "No flocks found".</li>
 * </ul>
 */
final class LookupApi implements Area {
    static final String NO_FARMS = "No farms found";
    static final String NO_FLOCKS = "No flocks found";
    static final String NO_SHEDS = "No Data Found";
    static final String ALL_WAREHOUSES = "withallwh";

    @Override
    public void register(Routes routes) {
        routes.add("GetFarmData_MT.php", this::farms);
        routes.add("GetFlockData.php", this::flocks);
        routes.add("reports/GetFarmsAPI_MT.php", this::dFarms);
        routes.add("reports/GetshedbasedonformAPI.php", this::sheds);
        routes.add("reports/Getflockbasedfarm_shedAPI.php", this::dsFlocks);
    }

    // ---- handlers -------------------------------------------------------------------------------

    private JsonObject farms(Request req) {
        JsonArray data = new JsonArray();
        for (JsonObject f : req.store.farmsOf(req.user())) {
            data.add(Json.obj("code", Json.str(f, "code"), "description", Json.str(f, "name")));
        }
        return data.size() == 0 ? Reply.fail(NO_FARMS) : Reply.ok(data);
    }

    private JsonObject dFarms(Request req) {
        JsonArray data = new JsonArray();
        for (JsonObject f : req.store.farmsOf(req.user())) {
            data.add(Json.obj("farmcode", Json.str(f, "code"), "farmdescription", Json.str(f, "name")));
        }
        return data.size() == 0 ? Reply.fail(NO_FARMS) : Reply.ok(data);
    }

    private JsonObject flocks(Request req) {
        String farmText = req.str("farm");
        String shedText = req.str("shed");
        JsonObject farm = null;
        if (!blank(farmText)) {
            farm = req.farm(farmText);
            if (farm == null) {
                return Reply.fail(NO_FLOCKS);
            }
        }
        JsonObject shed = null;
        if (!blank(shedText)) {
            shed = shed(req, farm, shedText);
            if (shed == null) {
                return Reply.fail(NO_FLOCKS);
            }
        }
        if (farm == null && shed == null) {
            return Reply.fail(NO_FLOCKS);
        }
        JsonArray data = new JsonArray();
        for (JsonObject fl : activeFlocks(req, farm, shed)) {
            String code = Json.str(fl, "code");
            data.add(Json.obj("flockCode", code, "code", code, "breed", Json.str(fl, "breed")));
        }
        return data.size() == 0 ? Reply.fail(NO_FLOCKS) : Reply.ok(data);
    }

    private JsonObject sheds(Request req) {
        String farmText = req.str("farmcode");
        boolean withWarehouses = Json.same(req.str("typeof"), ALL_WAREHOUSES);
        List<JsonObject> farms = new ArrayList<>();
        if (blank(farmText) && withWarehouses) {
            farms.addAll(req.store.farmsOf(req.user()));
        } else {
            JsonObject farm = blank(farmText) ? null : req.farm(farmText);
            if (farm == null) {
                return Reply.fail(NO_SHEDS);
            }
            farms.add(farm);
        }
        JsonArray data = new JsonArray();
        for (JsonObject farm : farms) {
            for (JsonObject s : req.store.ofClient("sheds", req.client())) {
                if (Json.same(Json.str(s, "farm"), Json.str(farm, "code"))) {
                    data.add(Json.obj(
                            "shedcode", Json.str(s, "code"),
                            "shedname", Json.str(s, "name"),
                            "sheddescription", Json.str(s, "name"),
                            "birdtype", Json.str(s, "type"),
                            "type", "Shed"));
                }
            }
        }
        if (withWarehouses) {
            for (JsonObject farm : farms) {
                for (JsonObject w : req.store.ofClient("warehouses", req.client())) {
                    if (Json.same(Json.str(w, "farm"), Json.str(farm, "code"))) {
                        data.add(Json.obj(
                                "shedcode", Json.str(w, "code"),
                                "shedname", Json.str(w, "name"),
                                "sheddescription", Json.str(w, "name"),
                                "warehouseCode", Json.str(w, "code"),
                                "warehouseName", Json.str(w, "name"),
                                "type", "Warehouse"));
                    }
                }
            }
        }
        return Reply.ok(data.size() == 0 ? "No sheds found" : "Success", data);
    }

    private JsonObject dsFlocks(Request req) {
        String farmText = req.str("farmcode");
        String shedText = req.str("shedcode");
        JsonObject farm = blank(farmText) ? null : req.farm(farmText);
        if (farm == null) {
            return Reply.fail(NO_FLOCKS);
        }
        JsonObject shed = null;
        if (!blank(shedText)) {
            shed = shed(req, farm, shedText);
            if (shed == null) {
                return Reply.fail(NO_FLOCKS);
            }
        }
        JsonArray data = new JsonArray();
        for (JsonObject fl : activeFlocks(req, farm, shed)) {
            data.add(Json.obj(
                    "flockcode", Json.str(fl, "code"),
                    "breed", Json.str(fl, "breed"),
                    "flockdescription", Json.str(fl, "description")));
        }
        return data.size() == 0 ? Reply.fail(NO_FLOCKS) : Reply.ok(data);
    }

    // ---- lookups --------------------------------------------------------------------------------

    /** The shed whose code or name is {@code text}, on {@code farm} (any of the caller's farms when null), or null. */
    private static JsonObject shed(Request req, JsonObject farm, String text) {
        for (JsonObject s : req.store.ofClient("sheds", req.client())) {
            if ((Json.same(Json.str(s, "code"), text) || Json.same(Json.str(s, "name"), text))
                    && (farm == null ? req.farm(Json.str(s, "farm")) != null
                            : Json.same(Json.str(s, "farm"), Json.str(farm, "code")))) {
                return s;
            }
        }
        return null;
    }

    /** Active flocks (not marked "active": "0") of the farm and/or shed given, in seed order. */
    private static List<JsonObject> activeFlocks(Request req, JsonObject farm, JsonObject shed) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject fl : req.store.ofClient("flocks", req.client())) {
            if ("0".equals(Json.str(fl, "active"))) {
                continue;
            }
            if (farm != null && !Json.same(Json.str(fl, "farm"), Json.str(farm, "code"))) {
                continue;
            }
            if (shed != null && !Json.same(Json.str(fl, "shed"), Json.str(shed, "code"))) {
                continue;
            }
            if (farm == null && req.farm(Json.str(fl, "farm")) == null) {
                continue;
            }
            out.add(fl);
        }
        return out;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
