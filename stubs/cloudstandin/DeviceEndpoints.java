// Stand-in cloud server's legacy device calls (see CloudServer): the device page list (10 a
// page), the shared-device page list, camera infos, adding, deleting, searching, reading and
// renaming a device, its status, a camera's video level, a device's password-reset code, and
// feedback, from and into "devices", "cameras", "shares" and "feedbacks" (seed-devices.json).
// A device is on the account that added it ("account"; a seeded "added" device without one is
// demo's); each account lists and reads its own devices and those shared by others ("shares"),
// while search and get find any device (the app reads a device it has just deleted).
// Answers are {"resultCode":"0", ...}; an unknown serial (or one on another account) is resultCode
// "2003", a wrong verification code on adding "1011", adding a device already on an account
// "2030", a missing, unknown or expired session "-3".
package cloudstandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

final class DeviceEndpoints {

    static final String DEVICE_NOT_EXIST = "2003";
    static final String DEVICE_ADDED = "2030";
    static final String SESSION_EXPIRED = "-3";
    static final String VERIFY_CODE_ERROR = String.valueOf(AccountEndpoints.VERIFY_CODE_ERROR);
    /** The account of the seeded devices marked "added" that name none. */
    private static final String SEEDED_ACCOUNT = "demo";
    private static final int PAGE_SIZE = 10;

    private DeviceEndpoints() {
    }

    static void register(CloudServer cloud) {
        JsonObject state = cloud.state;
        JsonArray devices = state.getAsJsonArray("devices");
        JsonArray cameras = state.getAsJsonArray("cameras");
        // Each camera carries its device's type, as the cloud lists cameras.
        for (JsonElement camera : cameras) {
            JsonObject device = device(devices, text(camera.getAsJsonObject(), "deviceSerial"));
            if (device != null) {
                camera.getAsJsonObject().add("deviceType", device.get("type"));
            }
        }
        JsonArray shares = state.getAsJsonArray("shares");
        for (JsonElement device : devices) {
            JsonObject d = device.getAsJsonObject();
            if (d.get("added").getAsBoolean() && !d.has("account")) {
                d.addProperty("account", SEEDED_ACCOUNT);
            }
        }

        legacy(cloud, "/api/device/pagelist", call -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement device : devices) {
                if (owned(cloud, call, device.getAsJsonObject())) {
                    mine.add(device.getAsJsonObject());
                }
            }
            return page(mine, cameras, null, number(call.param("pageStart")), number(call.param("pageSize")));
        });
        legacy(cloud, "/api/device/share/pagelist", call -> {
            List<JsonObject> shared = new ArrayList<>();
            for (JsonElement share : shares) {
                JsonObject device = device(devices, text(share.getAsJsonObject(), "deviceSerial"));
                if (device != null && !text(share.getAsJsonObject(), "owner").equals(account(cloud, call))) {
                    device = device.deepCopy();
                    device.add("owner", share.getAsJsonObject().get("owner"));
                    shared.add(device);
                }
            }
            return page(shared, cameras, shares, number(call.param("pageStart")), number(call.param("pageSize")));
        });
        legacy(cloud, "/api/camera/infos", call -> {
            JsonObject answer = ok();
            List<String> serials = new ArrayList<>();
            for (String serial : call.param("serials").split(",")) {
                if (visible(cloud, call, devices, shares, serial) != null) {
                    serials.add(serial);
                }
            }
            answer.add("cameraInfos", cameras(cameras, serials, null));
            return answer;
        });
        legacy(cloud, "/api/device/add", call -> {
            JsonObject device = device(devices, call.param("deviceSerialNo"));
            if (device == null) {
                return error(DEVICE_NOT_EXIST);
            }
            if (!text(device, "validateCode").equals(call.param("validateCode"))) {
                return error(VERIFY_CODE_ERROR);
            }
            if (device.get("added").getAsBoolean()) {
                return error(DEVICE_ADDED);
            }
            device.addProperty("added", true);
            device.addProperty("account", account(cloud, call));
            JsonObject answer = ok();
            answer.add("deviceInfo", shown(device));
            answer.add("cameraInfos", cameras(cameras, Arrays.asList(text(device, "deviceSerialNo")), null));
            return answer;
        });
        legacy(cloud, "/api/device/delete", call -> {
            JsonObject device = device(devices, call.param("deviceSerialNo"));
            if (device == null || !owned(cloud, call, device)) {
                return error(DEVICE_NOT_EXIST);
            }
            device.addProperty("added", false);
            device.remove("account");
            return ok();
        });
        legacy(cloud, "/api/device/search", call -> {
            JsonObject device = device(devices, call.param("deviceSerialNo"));
            if (device == null) {
                return error(DEVICE_NOT_EXIST);
            }
            JsonObject found = new JsonObject();
            found.add("deviceSerialNo", device.get("deviceSerialNo"));
            found.add("displayName", device.get("name"));
            found.add("model", device.get("model"));
            found.add("status", device.get("status"));
            found.add("availableChannelCount", device.get("supportChannelNum"));
            JsonObject answer = ok();
            answer.add("searchDevice", found);
            answer.add("availableChannelCount", device.get("supportChannelNum"));
            return answer;
        });
        // The reset code is computed from the serial and the reset request that the device showed.
        legacy(cloud, "/api/device/password/reset/code", call -> {
            JsonObject device = device(devices, call.param("deviceSerialNo"));
            if (device == null || !owned(cloud, call, device)) {
                return error(DEVICE_NOT_EXIST);
            }
            JsonObject answer = ok();
            answer.addProperty("code", String.format("%06d", Math.floorMod((call.param("deviceSerialNo") + ":" + call.param("resetRequest")).hashCode(), 1000000)));
            return answer;
        });
        legacy(cloud, "/api/device/get", call -> {
            JsonObject device = device(devices, call.param("deviceSerialNo"));
            if (device == null) {
                return error(DEVICE_NOT_EXIST);
            }
            JsonObject answer = ok();
            answer.add("deviceInfo", shown(device));
            return answer;
        });
        legacy(cloud, "/api/device/getStatus", call -> {
            JsonObject device = visible(cloud, call, devices, shares, call.param("deviceSerialNo"));
            if (device == null) {
                return error(DEVICE_NOT_EXIST);
            }
            JsonObject status = new JsonObject();
            status.addProperty("defence", device.has("defence") ? device.get("defence").getAsInt() : 0);
            status.addProperty("diskStatus", device.has("diskStatus") ? number(text(device, "diskStatus")) : 0);
            status.add("onlineStatus", device.get("status"));
            // privateStatus, upgradeStatus and upgradeProgress are fixed at 0 for every device in
            // this stub, whereas a real device reports its own privacy mode and any firmware
            // upgrade in progress.
            status.addProperty("privateStatus", 0);
            status.addProperty("upgradeStatus", 0);
            status.addProperty("upgradeProgress", 0);
            JsonObject answer = ok();
            answer.add("deviceStatus", status);
            return answer;
        });
        legacy(cloud, "/api/device/updateName", call -> {
            JsonObject device = visible(cloud, call, devices, shares, call.param("deviceSerialNo"));
            if (device == null) {
                return error(DEVICE_NOT_EXIST);
            }
            device.addProperty("name", call.param("deviceName"));
            return ok();
        });
        legacy(cloud, "/api/camera/setVideoLevel", call -> {
            for (JsonElement camera : cameras) {
                JsonObject c = camera.getAsJsonObject();
                if (text(c, "deviceSerial").equals(call.param("deviceSerialNo"))
                        && visible(cloud, call, devices, shares, call.param("deviceSerialNo")) != null
                        && c.get("channelNo").getAsInt() == number(call.param("channelNo"))) {
                    c.addProperty("videoLevel", number(call.param("videoLevel")));
                    return ok();
                }
            }
            return error(DEVICE_NOT_EXIST);
        });
        legacy(cloud, "/feedback", call -> {
            JsonObject feedback = new JsonObject();
            feedback.addProperty("type", call.param("feedbackType"));
            feedback.addProperty("content", call.param("feedbackContent"));
            state.getAsJsonArray("feedbacks").add(feedback);
            return ok();
        });
    }

    /** Routes a legacy form call, answering "-3" first when its session is missing, unknown or expired. */
    private static void legacy(CloudServer cloud, String path, Function<CloudServer.Call, Object> handler) {
        cloud.route("POST " + path, call -> AccountEndpoints.session(cloud.state, call) == null
                ? error(SESSION_EXPIRED) : handler.apply(call));
    }

    /** The account of the call's session ("" without one). */
    static String account(CloudServer cloud, CloudServer.Call call) {
        JsonObject session = AccountEndpoints.session(cloud.state, call);
        return session == null ? "" : text(session, "account");
    }

    /** Whether the device is on the account of the call's session. */
    static boolean owned(CloudServer cloud, CloudServer.Call call, JsonObject device) {
        return device.get("added").getAsBoolean() && text(device, "account").equals(account(cloud, call));
    }

    /** The device of the serial when it is on the caller's account or shared to it by another, else null. */
    private static JsonObject visible(CloudServer cloud, CloudServer.Call call, JsonArray devices, JsonArray shares, String serial) {
        JsonObject device = device(devices, serial);
        if (device == null || owned(cloud, call, device)) {
            return device;
        }
        for (JsonElement share : shares) {
            JsonObject s = share.getAsJsonObject();
            if (text(s, "deviceSerial").equalsIgnoreCase(serial) && !text(s, "owner").equals(account(cloud, call))) {
                return device;
            }
        }
        return null;
    }

    /** Page pageStart (0 first) of the devices, with their cameras and P2P keys. */
    private static JsonObject page(List<JsonObject> all, JsonArray cameras, JsonArray shares, int pageStart, int pageSize) {
        int size = pageSize > 0 ? pageSize : PAGE_SIZE;
        int from = Math.min(all.size(), pageStart * size);
        int to = Math.min(all.size(), from + size);
        JsonArray deviceInfos = new JsonArray();
        JsonObject keys = new JsonObject();
        List<String> serials = new ArrayList<>();
        for (JsonObject device : all.subList(from, to)) {
            deviceInfos.add(shown(device));
            serials.add(text(device, "deviceSerialNo"));
            if (device.has("p2pKey")) {
                keys.add(text(device, "deviceSerialNo"), device.get("p2pKey"));
            }
        }
        JsonObject answer = ok();
        answer.add("deviceInfos", deviceInfos);
        answer.add("cameraInfos", cameras(cameras, serials, shares));
        answer.add("keys", keys);
        answer.addProperty("isStop", to >= all.size());
        return answer;
    }

    /** The cameras of the given serials; shared ones (shares not null) carry their sharer. */
    private static JsonArray cameras(JsonArray cameras, List<String> serials, JsonArray shares) {
        JsonArray out = new JsonArray();
        for (JsonElement camera : cameras) {
            JsonObject c = camera.getAsJsonObject();
            if (serials.contains(text(c, "deviceSerial"))) {
                c = c.deepCopy();
                for (JsonElement share : shares == null ? new JsonArray() : shares) {
                    if (text(share.getAsJsonObject(), "deviceSerial").equals(text(c, "deviceSerial"))) {
                        c.addProperty("isShared", 1);
                        c.add("inviterName", share.getAsJsonObject().get("owner"));
                    }
                }
                out.add(c);
            }
        }
        return out;
    }

    private static JsonObject device(JsonArray devices, String serial) {
        for (JsonElement device : devices) {
            if (text(device.getAsJsonObject(), "deviceSerialNo").equalsIgnoreCase(serial == null ? "" : serial)) {
                return device.getAsJsonObject();
            }
        }
        return null;
    }

    /** A device as the app sees it: without what only the server knows. */
    private static JsonObject shown(JsonObject device) {
        JsonObject copy = device.deepCopy();
        copy.remove("added");
        copy.remove("account");
        copy.remove("validateCode");
        copy.remove("p2pKey");
        return copy;
    }

    private static JsonObject ok() {
        return error("0");
    }

    private static JsonObject error(String code) {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", code);
        answer.addProperty("resultDes", "");
        return answer;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (RuntimeException ex) {
            return 0;
        }
    }
}
