// Stand-in cloud server's firmware packages (see CloudServer): GET v3/packages/{firmwareCode}/{serial}
// offers the package of "upgrade.packages" (seed-upgrade.json) for a firmware code unless the
// device named already runs its version, with a download address on this server, where
// /standin/packages/{firmwareCode} serves packageSize bytes of it.
package cloudstandin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;

final class UpgradeEndpoints {

    private UpgradeEndpoints() {
    }

    static void register(CloudServer cloud) {
        JsonObject packages = cloud.state.getAsJsonObject("upgrade").getAsJsonObject("packages");

        cloud.route("GET /v3/packages/*", call -> {
            String[] parts = call.path.split("/");
            JsonObject found = parts.length == 5 ? packages.getAsJsonObject(parts[3]) : null;
            JsonObject answer = new JsonObject();
            JsonObject meta = new JsonObject();
            meta.addProperty("code", 200);
            answer.add("meta", meta);
            if (found != null && !found.get("version").getAsString().equals(version(cloud, parts[4]))) {
                JsonObject info = found.deepCopy();
                info.addProperty("firmwareCode", parts[3]);
                info.addProperty("packageUrl", cloud.url() + "/standin/packages/" + parts[3]);
                answer.add("packageInfo", info);
            }
            return answer;
        });
        cloud.route("GET /standin/packages/*", call -> {
            JsonObject found = packages.getAsJsonObject(call.path.substring(call.path.lastIndexOf('/') + 1));
            if (found == null) {
                return null;
            }
            byte[] bytes = new byte[found.get("packageSize").getAsInt()];
            // Every byte is the same filler value, so the download matches packageSize only in
            // length and is no real firmware image.
            Arrays.fill(bytes, (byte) 0x5a);
            return bytes;
        });
    }

    /** The firmware version of a cloud device, or "" for a device the server does not hold. */
    private static String version(CloudServer cloud, String serial) {
        for (JsonElement device : cloud.state.getAsJsonArray("devices")) {
            JsonObject d = device.getAsJsonObject();
            if (d.get("deviceSerialNo").getAsString().equalsIgnoreCase(serial) && d.has("version")) {
                return d.get("version").getAsString();
            }
        }
        return "";
    }
}
