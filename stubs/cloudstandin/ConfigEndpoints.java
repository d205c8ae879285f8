// Stand-in cloud server's configuration calls (see CloudServer): the system servers of the area
// (STUN on 127.0.0.1 ports nobody answers, the push server (PushServer), PMS and the log server on this stand-in), the
// account's P2P ticket and key, its gray-release switches and the P2P servers of devices, from
// "config" (seed-config.json). The log server keeps each uploaded log line in "logs"; it is named
// by its plain-HTTP address, as the log library trusts only its own bundled certificates.
package cloudstandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

final class ConfigEndpoints {

    private ConfigEndpoints() {
    }

    static void register(CloudServer cloud) {
        JsonObject config = cloud.state.getAsJsonObject("config");
        JsonArray logs = new JsonArray();
        cloud.state.add("logs", logs);

        cloud.route("GET /v3/configurations/system/info", call -> {
            JsonObject info = config.getAsJsonObject("systemConfigInfo").deepCopy();
            int port = URI.create(cloud.url()).getPort();
            info.addProperty("pushHttpsPort", cloud.push.port());
            info.addProperty("pmsPort", port);
            info.addProperty("dclogUrl", cloud.plainUrl());
            info.addProperty("devicePicDomain", cloud.url());
            JsonObject answer = v3();
            answer.add("systemConfigInfo", info);
            return answer;
        });
        // Up to 10 lines come as the form field json_logs (URL-encoded), more as a gzip-compressed JSON array.
        cloud.route("POST /multistatistics.do", call -> {
            try {
                String lines = call.body.startsWith("json_logs=") ? URLDecoder.decode(call.body.substring(10), StandardCharsets.UTF_8)
                        : new String(new GZIPInputStream(new ByteArrayInputStream(call.bytes)).readAllBytes(), StandardCharsets.UTF_8);
                logs.addAll(JsonParser.parseString(lines).getAsJsonArray());
                return new JsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        cloud.route("POST /api/p2p/configurations", call -> {
            JsonObject answer = v3();
            config.getAsJsonObject("p2pConfig").entrySet().forEach(entry -> answer.add(entry.getKey(), entry.getValue()));
            return answer;
        });
        cloud.route("GET /v3/configurations/gray/info", call -> {
            JsonObject all = config.getAsJsonObject("grayConfigInfos");
            JsonObject asked = new JsonObject();
            for (String type : String.valueOf(call.param("grayTypes")).split(",")) {
                if (all.has(type.trim())) {
                    asked.add(type.trim(), all.get(type.trim()));
                }
            }
            JsonObject answer = v3();
            answer.add("grayConfigInfos", asked);
            return answer;
        });
        cloud.route("POST /api/p2p/devices", call -> {
            JsonObject all = config.getAsJsonObject("p2pServers");
            JsonObject servers = new JsonObject();
            for (String serial : String.valueOf(call.param("deviceSerials")).split(",")) {
                if (all.has(serial)) {
                    servers.add(serial, all.get(serial));
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("resultCode", "0");
            answer.add("p2pInfos", servers);
            return answer;
        });
    }

    private static JsonObject v3() {
        JsonObject meta = new JsonObject();
        meta.addProperty("code", 200);
        meta.addProperty("message", "");
        JsonObject answer = new JsonObject();
        answer.add("meta", meta);
        return answer;
    }
}
