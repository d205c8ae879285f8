// Stand-in for the devices behind the cloud's ISAPI pass-through (POST api/device/isapi and
// v3/userdevices/v1/isapi): each device of state "isapi.devices" answers its ISAPI requests from
// and into its own state (doors, remote password, access events, language, audio, motion
// detection), in XML, or JSON where the request asks format=json.
package cloudstandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class IsapiEndpoints {

    /** The device's code for a wrong remote-control password. */
    static final int WRONG_PASSWORD = 1610612754;

    private static final DateTimeFormatter EVENT_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx");
    private static final DateTimeFormatter ANY_TIME = new DateTimeFormatterBuilder()
            .appendPattern("yyyy-MM-dd'T'HH:mm:ss")
            .optionalStart().appendOffset("+HH:MM", "Z").optionalEnd()
            .optionalStart().appendOffset("+HHMM", "Z").optionalEnd()
            .parseDefaulting(ChronoField.OFFSET_SECONDS, 0)
            .toFormatter();
    private static final String[] DOOR_COMMANDS = {"open", "close", "alwaysOpen", "alwaysClose"};

    private IsapiEndpoints() {
    }

    static void register(CloudServer cloud) {
        JsonObject devices = cloud.state.getAsJsonObject("isapi").getAsJsonObject("devices");
        // Seeded events are given as minutes before the server started.
        for (String serial : devices.keySet()) {
            for (JsonElement event : events(devices.getAsJsonObject(serial))) {
                JsonObject e = event.getAsJsonObject();
                if (e.has("minutesAgo")) {
                    e.addProperty("time", ZonedDateTime.now().minusMinutes(e.remove("minutesAgo").getAsLong()).format(EVENT_TIME));
                }
            }
        }
        // A door station without a remote-control password takes its verification code (safe mode).
        for (JsonElement device : cloud.state.getAsJsonArray("devices")) {
            String serial = device.getAsJsonObject().get("deviceSerialNo").getAsString();
            if (devices.has(serial) && devices.getAsJsonObject(serial).has("remotePassword")) {
                devices.getAsJsonObject(serial).add("validateCode", device.getAsJsonObject().get("validateCode"));
            }
        }
        cloud.route("POST /api/device/isapi", call -> {
            JsonObject answer = new JsonObject();
            int code = check(devices, call, call.param("subSerial"));
            answer.addProperty("resultCode", String.valueOf(code));
            if (code == 0) {
                answer.addProperty("data", device(devices.getAsJsonObject(call.param("subSerial")), call.param("transmissionData")));
            }
            return answer;
        });
        cloud.route("POST /v3/userdevices/v1/isapi", call -> {
            JsonObject answer = new JsonObject();
            int code = check(devices, call, call.param("deviceSerial"));
            JsonObject meta = new JsonObject();
            meta.addProperty("code", code == 0 ? 200 : code);
            meta.addProperty("message", "");
            answer.add("meta", meta);
            if (code == 0) {
                answer.addProperty("data", device(devices.getAsJsonObject(call.param("deviceSerial")), call.param("apiData")));
            }
            return answer;
        });
    }

    /** The cloud's own refusal: 1002 no session, 2000 no such device; 0 = passed to the device. */
    private static int check(JsonObject devices, CloudServer.Call call, String serial) {
        String session = call.param("sessionId");
        if (session == null || session.isEmpty()) {
            return 1002;
        }
        return serial != null && devices.has(serial) ? 0 : 2000;
    }

    /** One ISAPI request ("METHOD /ISAPI/...", CRLF, body) as the device answers it. */
    private static String device(JsonObject dev, String request) {
        String[] parts = request.split("\r\n", 2);
        String[] line = parts[0].trim().split(" ", 2);
        String method = line[0];
        String uri = line.length > 1 ? line[1] : "";
        String path = uri.contains("?") ? uri.substring(0, uri.indexOf('?')) : uri;
        boolean json = uri.contains("format=json");
        String body = parts.length > 1 ? parts[1].trim() : "";
        String key = method + " " + path;
        Matcher m;
        if ((m = match("PUT /ISAPI/AccessControl/RemoteControl/door/(\\d+)", key)) != null && door(dev, m) != null) {
            String password = tag(body, "password");
            String remote = dev.has("remotePassword") ? dev.get("remotePassword").getAsString() : "";
            if (!remote.isEmpty() && !remote.equals(password)) {
                return status(path, json, 4, "Invalid Operation", "badPassword", WRONG_PASSWORD);
            }
            String cmd = tag(body, "cmd");
            JsonObject door = door(dev, m);
            int index = Arrays.asList(DOOR_COMMANDS).indexOf(cmd);
            if (index < 0) {
                return status(path, json, 6, "Invalid Content", "badParameters", 0);
            }
            door.addProperty("state", cmd);
            door.addProperty("openUntil", System.currentTimeMillis() + 1000L * door.get("openDuration").getAsInt());
            addEvent(dev, 3, 1024 + index, "");
            return status(path, json, 1, "OK", "ok", 0);
        }
        if ((m = match("GET /ISAPI/AccessControl/Door/param/(\\d+)", key)) != null && door(dev, m) != null) {
            JsonObject door = door(dev, m);
            return "<DoorParam><doorName>" + door.get("doorName").getAsString() + "</doorName><openDuration>"
                    + door.get("openDuration").getAsInt() + "</openDuration><remoteControlPWStatus>"
                    + !dev.get("remotePassword").getAsString().isEmpty() + "</remoteControlPWStatus></DoorParam>";
        }
        if ((m = match("PUT /ISAPI/AccessControl/Door/param/(\\d+)", key)) != null && door(dev, m) != null) {
            int duration = number(tag(body, "openDuration"));
            if (duration < 1 || duration > 255) {
                return status(path, json, 6, "Invalid Content", "badParameters", 0);
            }
            door(dev, m).addProperty("openDuration", duration);
            return status(path, json, 1, "OK", "ok", 0);
        }
        if (key.equals("GET /ISAPI/AccessControl/AcsWorkStatus") && dev.has("doors")) {
            JsonArray lock = new JsonArray();
            JsonArray magnetic = new JsonArray();
            for (String name : dev.getAsJsonObject("doors").keySet()) {
                int open = isOpen(dev.getAsJsonObject("doors").getAsJsonObject(name)) ? 1 : 0;
                lock.add(open);
                // magneticStatus here always copies the lock state of the same door, whereas a
                // real access controller reports its door contact sensor separately from the lock.
                magnetic.add(open);
            }
            JsonObject status = new JsonObject();
            status.add("doorLockStatus", lock);
            status.add("magneticStatus", magnetic);
            JsonObject answer = new JsonObject();
            answer.add("AcsWorkStatus", status);
            return answer.toString();
        }
        if (key.equals("POST /ISAPI/AccessControl/AcsEvent") && dev.has("acsEvents")) {
            return searchEvents(dev, JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("AcsEventCond"));
        }
        if ((m = match("PUT /ISAPI/AccessControl/remoteControlPWCfg/door/(\\d+)", key)) != null && door(dev, m) != null) {
            String password = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("RemoteControlPWCfg").get("password").getAsString();
            dev.addProperty("remotePassword", password);
            return status(path, json, 1, "OK", "ok", 0);
        }
        if ((m = match("PUT /ISAPI/AccessControl/remoteControlPWCheck/door/(\\d+)", key)) != null && door(dev, m) != null) {
            String password = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("RemoteControlPWCheck").get("password").getAsString();
            String remote = dev.get("remotePassword").getAsString();
            return (remote.isEmpty() ? dev.get("validateCode").getAsString() : remote).equals(password)
                    ? status(path, json, 1, "OK", "ok", 0)
                    : status(path, json, 4, "Invalid Operation", "badPassword", WRONG_PASSWORD);
        }
        if (dev.has("language") && key.equals("GET /ISAPI/System/DeviceLanguage")) {
            return "<DeviceLanguage><language>" + dev.get("language").getAsString() + "</language></DeviceLanguage>";
        }
        if (dev.has("language") && key.equals("GET /ISAPI/System/DeviceLanguage/capabilities")) {
            List<String> names = new ArrayList<>();
            dev.getAsJsonArray("languages").forEach(l -> names.add(l.getAsString()));
            return "<DeviceLanguage><language opt=\"" + String.join(",", names) + "\">"
                    + dev.get("language").getAsString() + "</language></DeviceLanguage>";
        }
        if (dev.has("language") && key.equals("PUT /ISAPI/System/DeviceLanguage")) {
            String language = tag(body, "language");
            if (language == null || !dev.getAsJsonArray("languages").contains(new JsonPrimitive(language))) {
                return status(path, json, 6, "Invalid Content", "badParameters", 0);
            }
            dev.addProperty("language", language);
            return status(path, json, 1, "OK", "ok", 0);
        }
        if ((m = match("(GET|PUT) /ISAPI/System/Audio/Audio(Out|In)/channels/(\\d+)", key)) != null
                && dev.has("audio" + m.group(2)) && dev.getAsJsonObject("audio" + m.group(2)).has(m.group(3))) {
            JsonObject audio = dev.getAsJsonObject("audio" + m.group(2));
            String root = "Audio" + m.group(2);
            if (m.group(1).equals("PUT")) {
                int volume = number(tag(body, "volume"));
                if (volume < 0 || volume > 100) {
                    return status(path, json, 6, "Invalid Content", "badParameters", 0);
                }
                audio.addProperty(m.group(3), volume);
                return status(path, json, 1, "OK", "ok", 0);
            }
            return "<" + root + "><id>" + m.group(3) + "</id><" + root + "Volume><type>"
                    + (m.group(2).equals("Out") ? "audioOutput" : "audioInput") + "</type><volume>"
                    + audio.get(m.group(3)).getAsInt() + "</volume></" + root + "Volume></" + root + ">";
        }
        if ((m = match("(GET|PUT) /ISAPI/System/Video/inputs/channels/(\\d+)/motionDetection", key)) != null
                && dev.has("motion") && dev.getAsJsonObject("motion").has(m.group(2))) {
            JsonObject motion = dev.getAsJsonObject("motion").getAsJsonObject(m.group(2));
            // A PUT here reads only sensitivityLevel and gridMap and ignores an enabled tag,
            // whereas a real ISAPI device also switches motion detection on or off from it.
            if (m.group(1).equals("PUT")) {
                String level = tag(body, "sensitivityLevel");
                String grid = tag(body, "gridMap");
                int cells = motion.get("columnGranularity").getAsInt() + 2;
                if ((level != null && (number(level) < 0 || number(level) > 100))
                        || (grid != null && grid.length() * 4 != cells * motion.get("rowGranularity").getAsInt())) {
                    return status(path, json, 6, "Invalid Content", "badParameters", 0);
                }
                if (level != null) {
                    motion.addProperty("sensitivityLevel", number(level));
                }
                if (grid != null) {
                    motion.addProperty("gridMap", grid);
                }
                return status(path, json, 1, "OK", "ok", 0);
            }
            // enabled is always true in this stub, whereas a real ISAPI device answers with its
            // configured motion-detection switch.
            return "<MotionDetection><enabled>true</enabled><Grid><rowGranularity>" + motion.get("rowGranularity").getAsInt()
                    + "</rowGranularity><columnGranularity>" + motion.get("columnGranularity").getAsInt()
                    + "</columnGranularity></Grid><MotionDetectionLayout><sensitivityLevel>"
                    + motion.get("sensitivityLevel").getAsInt() + "</sensitivityLevel><layout><gridMap>"
                    + motion.get("gridMap").getAsString() + "</gridMap></layout></MotionDetectionLayout></MotionDetection>";
        }
        return status(path, json, 4, "Invalid Operation", "notSupport", 0);
    }

    /** A page of the access events matching cond, latest first. */
    private static String searchEvents(JsonObject dev, JsonObject cond) {
        Instant start = instant(cond.get("startTime").getAsString());
        Instant end = instant(cond.get("endTime").getAsString());
        int major = cond.get("major").getAsInt();
        int minor = cond.get("minor").getAsInt();
        String attribute = cond.has("eventAttribute") ? cond.get("eventAttribute").getAsString() : "";
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : events(dev)) {
            JsonObject e = element.getAsJsonObject();
            Instant time = instant(e.get("time").getAsString());
            if (!time.isBefore(start) && !time.isAfter(end)
                    && (major == 0 || e.get("major").getAsInt() == major)
                    && (minor == 0 || e.get("minor").getAsInt() == minor)
                    && (attribute.isEmpty() || attribute.equals(e.get("attribute").getAsString()))) {
                found.add(e);
            }
        }
        found.sort((a, b) -> instant(b.get("time").getAsString()).compareTo(instant(a.get("time").getAsString())));
        int from = Math.min(cond.get("searchResultPosition").getAsInt(), found.size());
        int to = Math.min(from + cond.get("maxResults").getAsInt(), found.size());
        JsonArray list = new JsonArray();
        for (JsonObject e : found.subList(from, to)) {
            JsonObject info = new JsonObject();
            info.add("major", e.get("major"));
            info.add("minor", e.get("minor"));
            info.add("time", e.get("time"));
            info.add("cardNo", e.get("cardNo"));
            list.add(info);
        }
        JsonObject page = new JsonObject();
        page.add("searchID", cond.get("searchID"));
        page.addProperty("responseStatusStrg", found.isEmpty() ? "NO MATCH" : to < found.size() ? "MORE" : "OK");
        page.addProperty("numOfMatches", list.size());
        page.addProperty("totalMatches", found.size());
        page.add("InfoList", list);
        JsonObject answer = new JsonObject();
        answer.add("AcsEvent", page);
        return answer.toString();
    }

    private static JsonArray events(JsonObject dev) {
        return dev.has("acsEvents") ? dev.getAsJsonArray("acsEvents") : new JsonArray();
    }

    private static void addEvent(JsonObject dev, int major, int minor, String cardNo) {
        JsonObject event = new JsonObject();
        event.addProperty("major", major);
        event.addProperty("minor", minor);
        event.addProperty("time", ZonedDateTime.now().format(EVENT_TIME));
        event.addProperty("cardNo", cardNo);
        event.addProperty("attribute", "other");
        events(dev).add(event);
    }

    /** A door stays open until its open duration has passed, or for good after "alwaysOpen". */
    private static boolean isOpen(JsonObject door) {
        String state = door.get("state").getAsString();
        return state.equals("alwaysOpen")
                || (state.equals("open") && System.currentTimeMillis() < door.get("openUntil").getAsLong());
    }

    private static JsonObject door(JsonObject dev, Matcher m) {
        JsonObject doors = dev.getAsJsonObject("doors");
        return doors == null ? null : doors.getAsJsonObject(m.group(m.groupCount()));
    }

    private static Matcher match(String regex, String key) {
        Matcher m = Pattern.compile(regex).matcher(key);
        return m.matches() ? m : null;
    }

    private static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + "(?:\\s[^>]*)?>([^<]*)</" + name + ">").matcher(xml);
        return m.find() ? m.group(1).trim() : null;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }

    private static Instant instant(String time) {
        return OffsetDateTime.parse(time, ANY_TIME).toInstant();
    }

    /** ISAPI ResponseStatus: statusCode 1 OK, 4 Invalid Operation, 6 Invalid Content. */
    private static String status(String url, boolean json, int code, String text, String sub, int errorCode) {
        if (json) {
            JsonObject status = new JsonObject();
            status.addProperty("requestURL", url);
            status.addProperty("statusCode", code);
            status.addProperty("statusString", text);
            status.addProperty("subStatusCode", sub);
            if (errorCode != 0) {
                status.addProperty("errorCode", errorCode);
            }
            return status.toString();
        }
        return "<ResponseStatus version=\"2.0\"><requestURL>" + url + "</requestURL><statusCode>" + code
                + "</statusCode><statusString>" + text + "</statusString><subStatusCode>" + sub + "</subStatusCode>"
                + (errorCode != 0 ? "<errorCode>" + errorCode + "</errorCode>" : "") + "</ResponseStatus>";
    }
}
