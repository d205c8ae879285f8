// Stand-in cloud server's alarm messages, intercom call records and call operations (see
// CloudServer): answers /v3/alarms, /v3/alarms/advanced, the api/alarm/* delete and read calls,
// /v3/calling/*, PUT /v3/devconfig/v1/call/{serial}/operation and .../{channel}/remote/unlock from
// the "messages" state (each for a live session only), and serves alarm pictures as small
// generated JPEGs under /pic/.
package cloudstandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

final class MessageEndpoints {

    private MessageEndpoints() {
    }

    static void register(CloudServer cloud) {
        JsonObject messages = cloud.state.getAsJsonObject("messages");
        JsonArray alarms = messages.getAsJsonArray("alarms");
        JsonArray callings = messages.getAsJsonArray("callings");

        route(cloud, "GET /v3/alarms", call -> {
            long before = time(call.param("lastTime"), Long.MAX_VALUE);
            return alarmPage(cloud, alarms, alarm -> time(text(alarm, "alarmStartTimeStr"), 0) < before,
                    number(call.param("limit"), 15), 0);
        });
        route(cloud, "GET /v3/alarms/advanced", call -> {
            String serial = call.param("deviceSerial");
            int type = number(call.param("alarmType"), -1);
            long start = time(call.param("alarmStart"), Long.MIN_VALUE);
            long end = time(call.param("alarmEnd"), Long.MAX_VALUE);
            return alarmPage(cloud, alarms, alarm -> {
                long at = time(text(alarm, "alarmStartTimeStr"), 0);
                return (serial == null || serial.isEmpty() || serial.equalsIgnoreCase(text(alarm, "deviceSerial")))
                        && (type == -1 || type == alarm.get("alarmType").getAsInt()) && at >= start && at <= end;
            }, number(call.param("limit"), 15), number(call.param("offset"), 0));
        });
        route(cloud, "POST /api/alarm/deleteAll", call -> {
            while (alarms.size() > 0) {
                alarms.remove(0);
            }
            return legacyOk();
        });
        route(cloud, "POST /api/alarm/delete", call -> {
            List<String> ids = ids(call.param("alarmIds"));
            for (int i = alarms.size() - 1; i >= 0; i--) {
                if (ids.contains(text(alarms.get(i).getAsJsonObject(), "alarmId"))) {
                    alarms.remove(i);
                }
            }
            return legacyOk();
        });
        route(cloud, "POST /api/alarm/readAll", call -> setAll(alarms, "isCheck", 1, alarm -> true, legacyOk()));
        route(cloud, "POST /api/alarm/read", call -> {
            List<String> ids = ids(call.param("alarmIds"));
            return setAll(alarms, "isCheck", 1, alarm -> ids.contains(text(alarm, "alarmId")), legacyOk());
        });

        // Exact paths first: the per-device list below matches any /v3/calling/ path.
        route(cloud, "GET /v3/calling/listByUser", call -> callingPage(callings, null, call));
        route(cloud, "GET /v3/calling/countByUser", call -> {
            int status = number(call.param("msgStatus"), -1);
            JsonObject answer = ok();
            answer.addProperty("count", select(callings, c -> status == -1 || status == c.get("msgStatus").getAsInt()).size());
            return answer;
        });
        route(cloud, "POST /v3/calling/updateAllMsgStatus",
                call -> setAll(callings, "msgStatus", number(call.param("msgStatus"), 1), c -> true, ok()));
        route(cloud, "POST /v3/calling/updateMsgStatusByIds", call -> {
            List<String> ids = ids(call.param("callingIds"));
            return setAll(callings, "msgStatus", number(call.param("msgStatus"), 1),
                    c -> ids.contains(text(c, "callingId")), ok());
        });
        route(cloud, "GET /v3/calling/*", call -> {
            String[] parts = call.path.split("/");
            return parts.length == 5 && "list".equals(parts[4]) ? callingPage(callings, parts[3], call) : error(1001, "not found");
        });

        route(cloud, "PUT /v3/devconfig/v1/call/*", call -> {
            String[] parts = call.path.split("/");
            String serial = parts.length > 5 ? parts[5] : "";
            boolean known = false;
            for (JsonElement device : messages.getAsJsonArray("intercomDevices")) {
                known |= device.getAsString().equalsIgnoreCase(serial);
            }
            if (known && parts.length == 9 && "remote".equals(parts[7]) && "unlock".equals(parts[8])) {
                JsonObject unlock = new JsonObject();
                unlock.addProperty("deviceSerial", serial);
                unlock.addProperty("channelNo", number(parts[6], 1));
                unlock.addProperty("lockId", number(call.param("lockId"), 0));
                unlock.addProperty("userType", number(call.param("userType"), 0));
                messages.getAsJsonArray("intercomOperations").add(unlock);
                JsonObject answer = ok();
                answer.addProperty("data", "{\"rc\":1}");
                return answer;
            }
            if (!known || parts.length != 7 || !"operation".equals(parts[6])) {
                return error(2000, "device not exist");
            }
            JsonObject operation = new JsonObject();
            operation.addProperty("deviceSerial", serial);
            operation.addProperty("cmdId", number(call.param("cmdId"), 0));
            operation.addProperty("handler", call.param("handler"));
            operation.addProperty("time", System.currentTimeMillis());
            messages.getAsJsonArray("intercomOperations").add(operation);
            JsonObject answer = ok();
            answer.addProperty("data", "{\"rc\":1}");
            return answer;
        });

        cloud.route("GET /pic/*", call -> jpeg(call.path));
    }

    /** Routes a call that needs a live session; without one the cloud answers -3 (session expired). */
    private static void route(CloudServer cloud, String key, Function<CloudServer.Call, Object> handler) {
        cloud.route(key, call -> AccountEndpoints.session(cloud.state, call) == null
                ? error(AccountEndpoints.SESSION_EXPIRED, "session expired") : handler.apply(call));
    }

    private static JsonObject alarmPage(CloudServer cloud, JsonArray alarms, Predicate<JsonObject> filter, int limit, int offset) {
        List<JsonObject> found = select(alarms, filter);
        found.sort((a, b) -> Long.compare(time(text(b, "alarmStartTimeStr"), 0), time(text(a, "alarmStartTimeStr"), 0)));
        JsonArray page = new JsonArray();
        for (int i = offset; i < found.size() && i < offset + limit; i++) {
            page.add(withPictureUrls(cloud, found.get(i)));
        }
        JsonObject paging = new JsonObject();
        paging.addProperty("hasNext", offset + limit < found.size());
        paging.addProperty("limit", limit);
        paging.addProperty("offset", offset);
        paging.addProperty("totalResults", found.size());
        JsonObject answer = ok();
        answer.add("page", paging);
        answer.add("alarms", page);
        return answer;
    }

    /** A copy of the alarm whose picture paths are full URLs on this server. */
    private static JsonObject withPictureUrls(CloudServer cloud, JsonObject alarm) {
        JsonObject copy = alarm.deepCopy();
        copy.addProperty("picUrl", cloud.url() + text(alarm, "picUrl"));
        if (copy.has("relationAlarms")) {
            JsonArray related = new JsonArray();
            for (JsonElement each : alarm.getAsJsonArray("relationAlarms")) {
                related.add(withPictureUrls(cloud, each.getAsJsonObject()));
            }
            copy.add("relationAlarms", related);
        }
        return copy;
    }

    /** Call records, newest first, older than leastTime (ms), at most pageSize. */
    private static JsonObject callingPage(JsonArray callings, String serial, CloudServer.Call call) {
        int status = number(call.param("msgStatus"), -1);
        String least = call.param("leastTime");
        long before = least == null || least.isEmpty() ? Long.MAX_VALUE : Long.parseLong(least);
        List<JsonObject> found = select(callings, c -> (serial == null || serial.equalsIgnoreCase(text(c, "deviceSerial")))
                && (status == -1 || status == c.get("msgStatus").getAsInt()) && c.get("callTime").getAsLong() < before);
        found.sort((a, b) -> Long.compare(b.get("callTime").getAsLong(), a.get("callTime").getAsLong()));
        JsonArray page = new JsonArray();
        found.stream().limit(number(call.param("pageSize"), 10)).forEach(page::add);
        JsonObject answer = ok();
        answer.add("callings", page);
        return answer;
    }

    private static List<JsonObject> select(JsonArray items, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement each : items) {
            if (filter.test(each.getAsJsonObject())) {
                found.add(each.getAsJsonObject());
            }
        }
        return found;
    }

    private static Object setAll(JsonArray items, String field, int value, Predicate<JsonObject> filter, Object answer) {
        select(items, filter).forEach(item -> item.addProperty(field, value));
        return answer;
    }

    private static byte[] jpeg(String path) {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(path.hashCode() | 0x404040));
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
        return out.toByteArray();
    }

    private static List<String> ids(String joined) {
        return joined == null ? new ArrayList<>() : Arrays.asList(joined.split(","));
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (Exception ex) {
            return otherwise;
        }
    }

    /** A "yyyy-MM-dd HH:mm:ss" time in ms, or otherwise when absent or unreadable. */
    private static long time(String value, long otherwise) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(value).getTime();
        } catch (ParseException | NullPointerException ex) {
            return otherwise;
        }
    }

    private static JsonObject ok() {
        return error(200, "");
    }

    private static JsonObject error(int code, String message) {
        JsonObject meta = new JsonObject();
        meta.addProperty("code", code);
        meta.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("meta", meta);
        return answer;
    }

    private static JsonObject legacyOk() {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", "0");
        return answer;
    }
}
