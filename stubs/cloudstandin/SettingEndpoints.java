// Stand-in cloud server's device-setting calls (see CloudServer): a door station's function key,
// a device switch (type 3 = indicator light), the device language, the HiDDNS ports, and a
// channel's motion-detection area, and the alarm sound and defence that a device command set
// (POST /standin/cas?serial=&field=alarmSoundMode|defence&value=, from the CASClient stand-in),
// read from and written into the device records ("devices",
// seed-devices.json) and "settings.motionAreas" (seed-settings.json, keyed "serial-channel"); a
// channel of a device on the caller's account without a saved area has an empty 22x18 grid.
// Legacy answers are {"resultCode":"0"}: "2003" unknown device, "-3" no session (or an unknown or
// expired one), "10001" bad input.
package cloudstandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.function.BiFunction;

final class SettingEndpoints {

    /** The motion-detection grid of a channel without a saved area: columns and rows. */
    private static final int GRID_WIDTH = 22, GRID_HEIGHT = 18;

    private SettingEndpoints() {
    }

    static void register(CloudServer cloud) {
        JsonArray devices = cloud.state.getAsJsonArray("devices");
        JsonArray cameras = cloud.state.getAsJsonArray("cameras");
        JsonObject areas = cloud.state.getAsJsonObject("settings").getAsJsonObject("motionAreas");

        cloud.route("PUT /v3/devconfig/v1/funcKey/*", call -> {
            JsonObject device = device(devices, call.path.substring(call.path.lastIndexOf('/') + 1));
            JsonObject answer = new JsonObject();
            JsonObject meta = new JsonObject();
            boolean known = device != null && device.has("deviceExtStatus");
            meta.addProperty("code", known ? 200 : 2000);
            answer.add("meta", meta);
            if (known) {
                device.getAsJsonObject("deviceExtStatus").addProperty("funcKeyEnable", number(call.param("enable")));
            }
            return answer;
        });
        legacy(cloud, devices, "/api/device/setSwitchStatus", "deviceSerial", (device, call) -> {
            JsonArray switches = device.has("switches") ? device.getAsJsonArray("switches") : new JsonArray();
            device.add("switches", switches);
            JsonObject entry = null;
            for (JsonElement s : switches) {
                if (s.getAsJsonObject().get("type").getAsInt() == number(call.param("type"))) {
                    entry = s.getAsJsonObject();
                }
            }
            if (entry == null) {
                entry = new JsonObject();
                entry.addProperty("type", number(call.param("type")));
                switches.add(entry);
            }
            entry.addProperty("enable", number(call.param("enable")) == 1);
            return "0";
        });
        legacy(cloud, devices, "/api/device/configLanguage", "deviceSerialNo", (device, call) -> {
            device.addProperty("language", call.param("language"));
            return "0";
        });
        legacy(cloud, devices, "/api/device/hiddns/config", "subSerial", (device, call) -> {
            if (!device.has("hiddnsDeviceInfo")) {
                return "10001";
            }
            JsonObject hiddns = device.getAsJsonObject("hiddnsDeviceInfo");
            hiddns.addProperty("domain", call.param("domain"));
            hiddns.addProperty("upnpMappingMode", number(call.param("upnp")));
            hiddns.addProperty("mappingHiddnsCmdPort", number(call.param("cmdPort")));
            hiddns.addProperty("mappingHiddnsHttpPort", number(call.param("httpPort")));
            return "0";
        });
        cloud.route("POST /standin/cas", call -> {
            JsonObject device = device(devices, call.param("serial"));
            if (device == null || !String.valueOf(call.param("field")).matches("alarmSoundMode|defence")) {
                return answer(device == null ? "2003" : "10001");
            }
            device.addProperty(call.param("field"), number(call.param("value")));
            return answer("0");
        });
        cloud.route("POST /api/device/queryMotionDetectArea", call -> {
            JsonObject area = areas.getAsJsonObject(call.param("subSerial") + "-" + call.param("channelNo"));
            if (area == null && channel(cloud, devices, cameras, call)) {
                area = new JsonObject();
                area.addProperty("width", GRID_WIDTH);
                area.addProperty("height", GRID_HEIGHT);
                area.addProperty("area", Base64.getEncoder().encodeToString(new byte[GRID_WIDTH * GRID_HEIGHT]));
            }
            JsonObject answer = answer(area == null ? "2003" : "0");
            answer.add("data", area);
            return answer;
        });
        cloud.route("POST /api/device/configMotionDetectArea", call -> {
            String key = call.param("subSerial") + "-" + call.param("channelNo");
            byte[] cells;
            try {
                cells = Base64.getMimeDecoder().decode(call.param("area"));
            } catch (RuntimeException ex) {
                cells = new byte[0];
            }
            boolean known = areas.has(key) || channel(cloud, devices, cameras, call);
            if (!known || cells.length != number(call.param("width")) * number(call.param("height"))) {
                return answer(known ? "10001" : "2003");
            }
            JsonObject area = new JsonObject();
            area.addProperty("width", number(call.param("width")));
            area.addProperty("height", number(call.param("height")));
            area.addProperty("area", Base64.getEncoder().encodeToString(cells));
            areas.add(key, area);
            return answer("0");
        });
    }

    /** A legacy form call on the device named by serialField; the handler returns the result code. */
    private static void legacy(CloudServer cloud, JsonArray devices, String path, String serialField,
                               BiFunction<JsonObject, CloudServer.Call, String> handler) {
        cloud.route("POST " + path, call -> {
            if (AccountEndpoints.session(cloud.state, call) == null) {
                return answer("-3");
            }
            JsonObject device = device(devices, call.param(serialField));
            return answer(device == null ? "2003" : handler.apply(device, call));
        });
    }

    /** Whether the call's subSerial and channelNo name a camera of a device on the caller's account. */
    private static boolean channel(CloudServer cloud, JsonArray devices, JsonArray cameras, CloudServer.Call call) {
        JsonObject device = device(devices, call.param("subSerial"));
        if (device == null || !DeviceEndpoints.owned(cloud, call, device)) {
            return false;
        }
        for (JsonElement camera : cameras) {
            JsonObject c = camera.getAsJsonObject();
            if (c.get("deviceSerial").getAsString().equalsIgnoreCase(call.param("subSerial"))
                    && String.valueOf(c.get("channelNo").getAsInt()).equals(call.param("channelNo"))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject device(JsonArray devices, String serial) {
        for (JsonElement device : devices) {
            if (device.getAsJsonObject().get("deviceSerialNo").getAsString().equalsIgnoreCase(String.valueOf(serial))) {
                return device.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject answer(String code) {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", code);
        return answer;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (RuntimeException ex) {
            return 0;
        }
    }
}
