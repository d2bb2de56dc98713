// Stand-in for the SKM app's backend (the real server cannot be had): part of the in-memory test server.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Login by OTP: LoginAPI.php with type "otp" (make and "send" a code) and type "verify"
 * (password = the code; answers the session fields and a new token). The SMS is stood in for by a
 * line on the server's console and by {@link Store#lastSms(String)}.
 */
final class LoginApi implements Area {
    static final long OTP_LIFETIME_MS = 5 * 60 * 1000L;

    @Override
    public void register(Routes routes) {
        routes.addOpen("LoginAPI.php", this::login);
    }

    private JsonObject login(Request req) {
        String type = req.str("type");
        String mobile = req.str("mobile") == null ? "" : req.str("mobile").trim();
        if ("otp".equalsIgnoreCase(type)) {
            return sendOtp(req.store, mobile);
        }
        if ("verify".equalsIgnoreCase(type)) {
            return verify(req.store, mobile, req.str("password"));
        }
        return Reply.fail("Invalid request type");
    }

    private JsonObject sendOtp(Store store, String mobile) {
        if (store.activeUserByMobile(mobile) == null) {
            return Reply.fail("Mobile number not registered");
        }
        String code = String.format("%06d", store.random.nextInt(1000000));
        StringBuilder prefix = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            prefix.append((char) ('A' + store.random.nextInt(26)));
        }
        String sms = prefix + "-" + code + " is your SKM login OTP. It is valid for 5 minutes.";
        store.putOtp(mobile, prefix.toString(), code, OTP_LIFETIME_MS, sms);
        System.out.println("[SMS to " + mobile + "] " + sms);
        JsonArray data = new JsonArray();
        data.add(Json.obj("prefix", prefix.toString()));
        return Reply.ok("OTP sent to " + mobile, data);
    }

    private JsonObject verify(Store store, String mobile, String password) {
        Store.Otp otp = store.otp(mobile);
        if (otp == null || password == null || !otp.code.equals(password.trim())) {
            return Reply.fail("Invalid OTP");
        }
        store.removeOtp(mobile);
        if (otp.expired()) {
            return Reply.fail("OTP expired");
        }
        JsonObject user = store.activeUserByMobile(mobile);
        if (user == null) {
            return Reply.fail("Mobile number not registered");
        }
        JsonArray data = new JsonArray();
        data.add(session(store, user, otp.prefix));
        return Reply.ok("Login successful", data);
    }

    /** The LoginSuccessData fields of a user with a new token. */
    static JsonObject session(Store store, JsonObject user, String prefix) {
        JsonObject client = store.client(Json.str(user, "client"));
        return Json.obj(
                "token", store.newToken(user),
                "db", Json.str(client, "db"),
                "userName", Json.str(user, "username"),
                "phone", Json.str(user, "mobile"),
                "sectorType", Json.str(client, "sectorType"),
                "stype", Json.str(client, "stype"),
                "millionformate", orDefault(Json.str(client, "millionformate"), "0"),
                "layer_screens", Json.str(user, "authpages"),
                "employeename", Json.str(user, "name"),
                "employeeID", Json.str(user, "employeeId"),
                "client", Json.str(user, "client"),
                "admin", orDefault(Json.str(user, "admin"), "0"),
                "prefix", prefix);
    }

    private static String orDefault(String s, String dflt) {
        return s == null ? dflt : s;
    }
}
