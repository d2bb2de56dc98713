// Stand-in for the SKM app's backend (the real server cannot be had): part of the in-memory test server.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * User rights (header Token) and farm problems with their chat (body token).
 *
 * <ul>
 * <li>userrightpermissionlist_access.php: the farms the caller may see as {shedname = farm name,
 * id = farm code, type "Farm"}; always Success (AddProblem sends the name back to the shed lookup,
 * which matches farms by code or name).</li>
 * <li>List_User_API.php: the users of the caller's client, {username, admin_flag, email, mobile,
 * pages = authpages, employeename, active}.</li>
 * <li>Add_User_API.php (admins only): a new active non-admin user; username = mobile (the login
 * identity, so unique over all users), authpages as sent, farms = the farmDataNews'
 * sectorforuser, each matched exactly (ignoring case only) to a farm name or code of the client
 * and stored as codes; a text that names no farm (e.g. with a stray leading space) is refused.</li>
 * <li>Delete_User_API.php (admins only): removes the client's non-admin user whose mobile or
 * username is the body's mobile and drops the user's tokens.</li>
 * <li>SaveProblemAPI.php: table "problems" {id, client, date, farm, farmName, shed, des, priority,
 * employeeid, employeename, user, phone, audio, photos [base64], status 0 open / 1 resolved,
 * created}. Red needs at least one photo.</li>
 * <li>DisplayProblemAPI.php: problems on the caller's farms dated (dd-MM-yyyy) within
 * [fromDate, toDate], newest first, as {id, date, desciption, priority, status}.</li>
 * <li>deleteProblemAPI.php: deletes an open problem and its messages.</li>
 * <li>Problem_resolve.php: marks a problem resolved (status 1).</li>
 * <li>SaveProblem_Submessage.php: table "problemMessages" {id, problemid, client, des, employeeid,
 * employeename, time}; only on open problems.</li>
 * <li>ViewProblem_Submessage.php: {issue {date, priority, desciption, audio, status}, submessages
 * [{desciption, displaytype}]}, displaytype 1 for the requester's own messages.</li>
 * </ul>
 */
final class ProblemUserApi implements Area {
    static final String PROBLEMS = "problems";
    static final String MESSAGES = "problemMessages";
    static final Pattern MOBILE = Pattern.compile("^[6789]\\d{9}$");
    static final List<String> PRIORITIES = java.util.Arrays.asList("Red", "Orange", "Green");

    @Override
    public void register(Routes routes) {
        routes.add("userrightpermissionlist_access.php", this::farmList);
        routes.add("List_User_API.php", this::users);
        routes.add("Add_User_API.php", this::addUser);
        routes.add("Delete_User_API.php", this::deleteUser);
        routes.add("SaveProblemAPI.php", this::saveProblem);
        routes.add("DisplayProblemAPI.php", this::problems);
        routes.add("deleteProblemAPI.php", this::deleteProblem);
        routes.add("Problem_resolve.php", this::resolve);
        routes.add("SaveProblem_Submessage.php", this::saveMessage);
        routes.add("ViewProblem_Submessage.php", this::thread);
    }

    // ---- user rights --------------------------------------------------------------------------

    private JsonObject farmList(Request req) {
        JsonArray data = new JsonArray();
        for (JsonObject f : req.store.farmsOf(req.user())) {
            data.add(Json.obj("shedname", Json.str(f, "name"), "id", Json.str(f, "code"), "type", "Farm"));
        }
        return Reply.ok(data.size() == 0 ? "No farms found" : "Success", data);
    }

    private JsonObject users(Request req) {
        JsonArray data = new JsonArray();
        for (JsonObject u : req.store.ofClient("users", req.client())) {
            data.add(Json.obj(
                    "username", Json.str(u, "username"),
                    "admin_flag", Store.isAdmin(u) ? "1" : "0",
                    "email", orEmpty(Json.str(u, "email")),
                    "mobile", Json.str(u, "mobile"),
                    "pages", orEmpty(Json.str(u, "authpages")),
                    "employeename", Json.str(u, "name"),
                    "active", orEmpty(Json.str(u, "active"))));
        }
        return Reply.ok(data.size() == 0 ? "No users found" : "Success", data);
    }

    private JsonObject addUser(Request req) {
        if (!Store.isAdmin(req.user())) {
            return Reply.fail("Only an admin can add users");
        }
        String name = trim(req.str("employeename"));
        String mobile = trim(req.str("mobile"));
        if (name.isEmpty()) {
            return Reply.fail("Employee name is required");
        }
        if (!MOBILE.matcher(mobile).matches()) {
            return Reply.fail("Enter a valid 10 digit mobile number");
        }
        if (req.store.find("users", "mobile", mobile) != null || req.store.find("users", "username", mobile) != null) {
            return Reply.fail("Mobile number already exists");
        }
        JsonArray farms = new JsonArray();
        JsonArray sent = Json.arr(req.body, "farmDataNews");
        for (JsonElement e : sent == null ? new JsonArray() : sent) {
            String text = e.isJsonObject() ? Json.str(e.getAsJsonObject(), "sectorforuser") : null;
            if (text == null || text.trim().isEmpty()) {
                continue;
            }
            JsonObject farm = farmOfClient(req, text);
            if (farm == null) {
                return Reply.fail("Unknown farm: " + text);
            }
            JsonPrimitive code = new JsonPrimitive(Json.str(farm, "code"));
            if (!farms.contains(code)) {
                farms.add(code);
            }
        }
        if (farms.size() == 0) {
            return Reply.fail("Select at least one farm");
        }
        JsonObject user = Json.obj(
                "mobile", mobile,
                "username", mobile,
                "name", name,
                "email", trim(req.str("email")),
                "employeeId", nextEmployeeId(req.store),
                "client", req.client(),
                "admin", "0",
                "active", "1",
                "authpages", req.str("authpages"),
                "farms", farms);
        req.store.table("users").add(user);
        return Reply.ok("User added successfully");
    }

    private JsonObject deleteUser(Request req) {
        if (!Store.isAdmin(req.user())) {
            return Reply.fail("Only an admin can delete users");
        }
        String value = trim(req.str("mobile"));
        for (JsonObject u : req.store.ofClient("users", req.client())) {
            if (Json.same(Json.str(u, "mobile"), value) || Json.same(Json.str(u, "username"), value)) {
                if (Store.isAdmin(u)) {
                    return Reply.fail("An admin user cannot be deleted");
                }
                req.store.remove("users", u);
                req.store.dropTokensOf(u);
                return Reply.ok("User deleted successfully");
            }
        }
        return Reply.fail("User not found");
    }

    // ---- problems -----------------------------------------------------------------------------

    private JsonObject saveProblem(Request req) {
        LocalDate date = Dates.parse(req.str("date"));
        if (date == null) {
            return Reply.fail("Please select a valid date");
        }
        JsonObject farm = req.farm(trim(req.str("farm")));
        if (farm == null) {
            return Reply.fail("Unknown farm");
        }
        JsonObject shed = shedOf(req, farm, trim(req.str("shed")));
        if (shed == null) {
            return Reply.fail("Unknown shed");
        }
        String des = trim(req.str("des"));
        if (des.isEmpty()) {
            return Reply.fail("Please enter the problem");
        }
        String priority = trim(req.str("priority"));
        if (!PRIORITIES.contains(priority)) {
            return Reply.fail("Priority must be Red, Orange or Green");
        }
        JsonArray photos = new JsonArray();
        JsonArray sent = Json.arr(req.body, "mortalityPhotos");
        for (JsonElement e : sent == null ? new JsonArray() : sent) {
            String img = e.isJsonObject() ? Json.str(e.getAsJsonObject(), "base64image") : null;
            if (img != null && !img.trim().isEmpty()) {
                photos.add(img);
            }
        }
        if ("Red".equals(priority) && photos.size() == 0) {
            return Reply.fail("A Red problem needs at least one photo");
        }
        String audio = req.str("audio");
        JsonObject row = Json.obj(
                "id", req.store.nextId(PROBLEMS, "id"),
                "client", req.client(),
                "date", Dates.fmt(date),
                "farm", Json.str(farm, "code"),
                "farmName", Json.str(farm, "name"),
                "shed", Json.str(shed, "code"),
                "des", des,
                "priority", priority,
                "employeeid", orEmpty(req.str("employeeid")),
                "employeename", orEmpty(req.str("employeename")),
                "user", orEmpty(req.str("user")),
                "phone", orEmpty(req.str("phone")),
                "audio", audio == null || audio.trim().isEmpty() ? null : audio,
                "photos", photos,
                "status", 0,
                "created", LocalDateTime.now().toString());
        req.store.table(PROBLEMS).add(row);
        return Reply.ok("Problem saved successfully");
    }

    private JsonObject problems(Request req) {
        LocalDate from = Dates.parse(req.str("fromDate"));
        LocalDate to = Dates.parse(req.str("toDate"));
        if (from == null || to == null) {
            return Reply.fail("Please select the from and to dates");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : visibleProblems(req)) {
            LocalDate d = Dates.parse(Json.str(p, "date"));
            if (d != null && !d.isBefore(from) && !d.isAfter(to)) {
                rows.add(p);
            }
        }
        rows.sort(Comparator.comparing((JsonObject p) -> Dates.parse(Json.str(p, "date")))
                .thenComparingLong(p -> Long.parseLong(Json.str(p, "id"))).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject p : rows) {
            data.add(Json.obj(
                    "id", Json.str(p, "id"),
                    "date", Json.str(p, "date"),
                    "desciption", orEmpty(Json.str(p, "des")),
                    "priority", Json.str(p, "priority"),
                    "status", Json.intv(p, "status", 0)));
        }
        return Reply.ok(rows.isEmpty() ? "No problems found" : "Success", data);
    }

    private JsonObject deleteProblem(Request req) {
        JsonObject p = problem(req, req.str("id"));
        if (p == null) {
            return Reply.fail("Problem not found");
        }
        if (Json.intv(p, "status", 0) != 0) {
            return Reply.fail("A resolved problem cannot be deleted");
        }
        for (JsonObject m : messagesOf(req, Json.str(p, "id"))) {
            req.store.remove(MESSAGES, m);
        }
        req.store.remove(PROBLEMS, p);
        return Reply.ok("Problem deleted successfully");
    }

    private JsonObject resolve(Request req) {
        JsonObject p = problem(req, req.str("problemid"));
        if (p == null) {
            return Reply.fail("Problem not found");
        }
        if (Json.intv(p, "status", 0) != 0) {
            return Reply.fail("Problem already resolved");
        }
        p.addProperty("status", 1);
        p.addProperty("resolvedBy", orEmpty(req.str("employeename")));
        p.addProperty("resolvedOn", Dates.fmt(Dates.today()));
        return Reply.ok("Problem resolved");
    }

    private JsonObject saveMessage(Request req) {
        JsonObject p = problem(req, req.str("problemid"));
        if (p == null) {
            return Reply.fail("Problem not found");
        }
        if (Json.intv(p, "status", 0) != 0) {
            return Reply.fail("Problem already resolved");
        }
        String des = trim(req.str("des"));
        if (des.isEmpty()) {
            return Reply.fail("Message is empty");
        }
        req.store.table(MESSAGES).add(Json.obj(
                "id", req.store.nextId(MESSAGES, "id"),
                "problemid", Json.str(p, "id"),
                "client", req.client(),
                "des", des,
                "employeeid", orEmpty(employeeId(req)),
                "employeename", orEmpty(req.str("employeename")),
                "time", LocalDateTime.now().toString()));
        return Reply.ok("Message sent");
    }

    private JsonObject thread(Request req) {
        JsonObject p = problem(req, req.str("problemid"));
        if (p == null) {
            return Reply.fail("Problem not found");
        }
        String me = employeeId(req);
        JsonArray messages = new JsonArray();
        for (JsonObject m : messagesOf(req, Json.str(p, "id"))) {
            messages.add(Json.obj(
                    "desciption", Json.str(m, "des"),
                    "displaytype", Json.same(Json.str(m, "employeeid"), me) ? 1 : 0));
        }
        JsonObject issue = Json.obj(
                "date", Json.str(p, "date"),
                "priority", Json.str(p, "priority"),
                "desciption", orEmpty(Json.str(p, "des")),
                "audio", Json.str(p, "audio"),
                "status", Json.intv(p, "status", 0));
        return Reply.ok("Success", Json.obj("issue", issue, "submessages", messages));
    }

    // ---- lookups --------------------------------------------------------------------------------

    /** Problems of the caller's client on the farms the caller may see. */
    private static List<JsonObject> visibleProblems(Request req) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> farms = req.store.farmsOf(req.user());
        for (JsonObject p : req.store.ofClient(PROBLEMS, req.client())) {
            for (JsonObject f : farms) {
                if (Json.same(Json.str(f, "code"), Json.str(p, "farm"))) {
                    out.add(p);
                    break;
                }
            }
        }
        return out;
    }

    private static JsonObject problem(Request req, String id) {
        for (JsonObject p : visibleProblems(req)) {
            if (Json.same(Json.str(p, "id"), id)) {
                return p;
            }
        }
        return null;
    }

    /** Messages of a problem in the order they were written. */
    private static List<JsonObject> messagesOf(Request req, String problemId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : req.store.ofClient(MESSAGES, req.client())) {
            if (Json.same(Json.str(m, "problemid"), problemId)) {
                out.add(m);
            }
        }
        return out;
    }

    /** The requester's employee id: the body's, else the caller's. */
    private static String employeeId(Request req) {
        String id = req.str("employeeid");
        return id == null || id.trim().isEmpty() ? Json.str(req.user(), "employeeId") : id;
    }

    /** The client's farm whose name or code is exactly {@code text} (ignoring case only), or null. */
    private static JsonObject farmOfClient(Request req, String text) {
        for (JsonObject f : req.store.ofClient("farms", req.client())) {
            if (text.equalsIgnoreCase(Json.str(f, "code")) || text.equalsIgnoreCase(Json.str(f, "name"))) {
                return f;
            }
        }
        return null;
    }

    private static JsonObject shedOf(Request req, JsonObject farm, String text) {
        for (JsonObject s : req.store.ofClient("sheds", req.client())) {
            if (Json.same(Json.str(s, "farm"), Json.str(farm, "code"))
                    && (Json.same(Json.str(s, "code"), text) || Json.same(Json.str(s, "name"), text))) {
                return s;
            }
        }
        return null;
    }

    /** "EMP" + one more than the largest number of any user's employeeId. */
    private static String nextEmployeeId(Store store) {
        int max = 0;
        for (JsonObject u : store.rows("users", null, null)) {
            String id = Json.str(u, "employeeId");
            String digits = id == null ? "" : id.replaceAll("\\D", "");
            if (!digits.isEmpty()) {
                max = Math.max(max, Integer.parseInt(digits));
            }
        }
        return String.format("EMP%03d", max + 1);
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
