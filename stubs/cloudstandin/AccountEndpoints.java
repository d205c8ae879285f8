// Stand-in for the cloud's account service (see CloudServer): password, guest and area (weak)
// logins, sessions and their refresh, logout, area binding and what an area supports. Data under
// "accounts", "sessions", "areas" and "guest" (seed-account.json).
package cloudstandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;

final class AccountEndpoints {

    /** v3 meta code of a missing or expired session; the app reads 100000 + code = 99997. */
    static final int SESSION_EXPIRED = -3;
    static final int USER_NOT_EXIST = 1013;
    static final int PASSWORD_ERROR = 1014;
    static final int OTHER_AREA = 1100;
    static final int TERMINAL_NOT_BOUND = 1102;
    static final int VERIFY_CODE_ERROR = 1011;

    private AccountEndpoints() {
    }

    static void register(CloudServer cloud) {
        JsonObject state = cloud.state;
        cloud.route("POST /v3/users/login", call -> login(cloud, call));
        cloud.route("POST /v3/users/refresh", call -> {
            for (Map.Entry<String, JsonElement> entry : sessions(state).entrySet()) {
                JsonObject session = entry.getValue().getAsJsonObject();
                if (session.get("refreshSessionId").getAsString().equals(call.param("refreshSessionId"))) {
                    sessions(state).remove(entry.getKey());
                    JsonObject answer = v3(200);
                    answer.add("sessionInfo", newSession(state, session.get("account").getAsString()));
                    return answer;
                }
            }
            return v3(SESSION_EXPIRED);
        });
        cloud.route("POST /v3/users/logout", call -> {
            if (session(state, call) == null) {
                return v3(SESSION_EXPIRED);
            }
            sessions(state).remove(call.param("sessionId"));
            return v3(200);
        });
        cloud.route("POST /v3/users/area/bind", call -> {
            JsonObject session = session(state, call);
            if (session == null) {
                return v3(SESSION_EXPIRED);
            }
            JsonObject account = account(state, session.get("account").getAsString());
            account.addProperty("areaId", Integer.parseInt(call.param("areaId")));
            JsonObject answer = v3(200);
            answer.add("loginArea", area(cloud, account.get("areaId").getAsInt()));
            return answer;
        });
        cloud.route("POST /api/area/domain", call -> {
            JsonObject answer = legacy("0");
            JsonObject area = findArea(state, Integer.parseInt(call.param("areaId")));
            answer.addProperty("supportUnbindDevice", area != null && area.get("supportUnbindDevice").getAsBoolean());
            return answer;
        });
        cloud.route("GET /api/area/list", call -> {
            JsonObject answer = legacy("0");
            answer.add("areaList", state.getAsJsonObject("areas").get("list"));
            return answer;
        });
        cloud.route("POST /api/guest/enable", call -> {
            JsonObject answer = legacy("0");
            answer.addProperty("guest", state.getAsJsonObject("guest").get("enabled").getAsBoolean());
            return answer;
        });
        cloud.route("POST /api/guest/regist", call -> {
            JsonObject guest = state.getAsJsonObject("guest");
            int number = guest.get("next").getAsInt();
            guest.addProperty("next", number + 1);
            JsonObject account = new JsonObject();
            account.addProperty("userId", "u-guest-" + number);
            account.addProperty("md5", call.param("password"));
            account.addProperty("areaId", state.getAsJsonObject("areas").get("served").getAsInt());
            guest.getAsJsonObject("accounts").add("guest" + number, account);
            JsonObject answer = legacy("0");
            answer.addProperty("userName", "guest" + number);
            return answer;
        });
        cloud.route("POST /api/weak/register", call -> {
            // A terminal registers once in an area and is a (weak) user of its own from then on.
            String tk = UUID.randomUUID().toString().replace("-", "");
            JsonObject account = new JsonObject();
            account.addProperty("userId", "u-weak-" + tk.substring(0, 8));
            account.addProperty("tk", tk);
            account.addProperty("areaId", Integer.parseInt(call.param("areaId")));
            state.getAsJsonObject("accounts").add("terminal-" + call.param("clientId"), account);
            return weakLogin(cloud, "terminal-" + call.param("clientId"), account);
        });
        cloud.route("POST /api/weak/validate", call -> {
            for (Map.Entry<String, JsonElement> entry : state.getAsJsonObject("accounts").entrySet()) {
                JsonObject account = entry.getValue().getAsJsonObject();
                if (account.has("tk") && account.get("tk").getAsString().equals(call.param("tk"))) {
                    return weakLogin(cloud, entry.getKey(), account);
                }
            }
            return legacy(String.valueOf(USER_NOT_EXIST));
        });
    }

    private static Object login(CloudServer cloud, CloudServer.Call call) {
        JsonObject state = cloud.state;
        String name = call.param("account");
        JsonObject account = account(state, name);
        if (account == null) {
            return v3(USER_NOT_EXIST);
        }
        String md5 = account.has("md5") ? account.get("md5").getAsString() : md5(account.get("password").getAsString());
        if (!md5.equalsIgnoreCase(call.param("password"))) {
            return v3(PASSWORD_ERROR);
        }
        int areaId = account.get("areaId").getAsInt();
        JsonObject areas = state.getAsJsonObject("areas");
        JsonArray redirected = areas.getAsJsonArray("redirected");
        if (areaId != areas.get("served").getAsInt() && !redirected.contains(new com.google.gson.JsonPrimitive(areaId))) {
            // The first login of a user of another area is sent to that area's server.
            redirected.add(areaId);
            JsonObject answer = v3(OTHER_AREA);
            answer.add("loginArea", area(cloud, areaId));
            return answer;
        }
        if (account.has("smsCode") && !account.get("smsCode").getAsString().equals(call.param("smsCode"))) {
            // A bound account logs in on a new terminal only with the code sent to the user; a
            // wrong code is told apart from none.
            String code = call.param("smsCode");
            JsonObject answer = v3(code == null || code.isEmpty() ? TERMINAL_NOT_BOUND : VERIFY_CODE_ERROR);
            answer.addProperty("tempToken", UUID.randomUUID().toString().replace("-", ""));
            return answer;
        }
        JsonObject answer = v3(200);
        JsonObject user = new JsonObject();
        user.addProperty("userId", account.get("userId").getAsString());
        user.addProperty("username", name);
        user.addProperty("needTrans", false);
        user.addProperty("transferringToStandaloneRegion", false);
        answer.add("loginUser", user);
        answer.add("loginSession", newSession(state, name));
        answer.add("loginArea", area(cloud, areaId));
        return answer;
    }

    private static JsonObject weakLogin(CloudServer cloud, String name, JsonObject account) {
        JsonObject session = newSession(cloud.state, name);
        JsonObject info = new JsonObject();
        info.addProperty("sessionId", session.get("sessionId").getAsString());
        info.addProperty("httpDomain", domain(cloud));
        info.addProperty("cloudserviceShield", 0);
        JsonObject answer = legacy("0");
        answer.add("loginInfo", info);
        answer.addProperty("tk", account.get("tk").getAsString());
        answer.addProperty("areaDomain", domain(cloud));
        answer.addProperty("userId", account.get("userId").getAsString());
        return answer;
    }

    /** The account of a user name, or null: password accounts, terminals and guest accounts. */
    static JsonObject account(JsonObject state, String name) {
        JsonObject accounts = state.getAsJsonObject("accounts");
        JsonObject guests = state.getAsJsonObject("guest").getAsJsonObject("accounts");
        JsonElement account = name == null ? null : accounts.has(name) ? accounts.get(name) : guests.get(name);
        return account == null ? null : account.getAsJsonObject();
    }

    /** The session of a call (sessionId header or parameter), or null when unknown or expired. */
    static JsonObject session(JsonObject state, CloudServer.Call call) {
        String id = call.param("sessionId");
        JsonElement session = id == null ? null : sessions(state).get(id);
        if (session == null || session.getAsJsonObject().has("expired")) {
            return null;
        }
        return session.getAsJsonObject();
    }

    private static JsonObject sessions(JsonObject state) {
        return state.getAsJsonObject("sessions");
    }

    private static JsonObject newSession(JsonObject state, String account) {
        JsonObject session = new JsonObject();
        String id = UUID.randomUUID().toString().replace("-", "");
        session.addProperty("sessionId", id);
        session.addProperty("refreshSessionId", UUID.randomUUID().toString().replace("-", ""));
        session.addProperty("account", account);
        sessions(state).add(id, session);
        JsonObject ids = new JsonObject();
        ids.add("sessionId", session.get("sessionId"));
        ids.add("refreshSessionId", session.get("refreshSessionId"));
        return ids;
    }

    private static JsonObject findArea(JsonObject state, int id) {
        for (JsonElement area : state.getAsJsonObject("areas").getAsJsonArray("list")) {
            if (area.getAsJsonObject().get("id").getAsInt() == id) {
                return area.getAsJsonObject();
            }
        }
        return null;
    }

    /** An area with its domains: every area's servers are this server. */
    private static JsonObject area(CloudServer cloud, int id) {
        JsonObject area = new JsonObject();
        area.addProperty("areaId", id);
        JsonObject known = findArea(cloud.state, id);
        area.addProperty("areaName", known == null ? "" : known.get("name").getAsString());
        area.addProperty("apiDomain", domain(cloud));
        area.addProperty("webDomain", domain(cloud));
        return area;
    }

    private static String domain(CloudServer cloud) {
        return cloud.url().substring("https://".length());
    }

    static JsonObject v3(int code) {
        JsonObject meta = new JsonObject();
        meta.addProperty("code", code);
        meta.addProperty("message", code == 200 ? "" : "error " + code);
        JsonObject answer = new JsonObject();
        answer.add("meta", meta);
        return answer;
    }

    static JsonObject legacy(String resultCode) {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", resultCode);
        return answer;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
