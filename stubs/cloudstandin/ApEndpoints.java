// Stand-in for a device in AP mode (see CloudServer): it answers on the server's plain-HTTP port,
// which the SADP search stand-in reports as the device's address. The device is "apDevice"
// (seed-ap.json), with its verify code from "devices". GET /PreNetwork/SecurityAndAccessPoint
// gives its salt, iteration count and a fresh challenge; PUT /PreNetwork/WifiConfig takes the
// home Wi-Fi: the authorization must be the HMAC-SHA256 of challenge + SSID under the
// PBKDF2-HMAC-SHA256 key of the verify code and salt; the password is AES-CBC under that key with
// the query's iv. Taken settings are kept in apDevice.wifi (statusCode 1); a wrong authorization
// is refused with statusCode 4, errorCode 1.
package cloudstandin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

final class ApEndpoints {

    static final int AUTH_FAILED = 1;

    private ApEndpoints() {
    }

    static void register(CloudServer cloud) {
        JsonObject ap = cloud.state.getAsJsonObject("apDevice");
        cloud.route("GET /PreNetwork/SecurityAndAccessPoint", call -> {
            byte[] challenge = new byte[16];
            new SecureRandom().nextBytes(challenge);
            ap.addProperty("challenge", hex(challenge));
            JsonObject info = new JsonObject();
            info.add("salt", ap.get("salt"));
            info.add("iterations", ap.get("iterations"));
            info.add("challenge", ap.get("challenge"));
            JsonObject answer = new JsonObject();
            answer.addProperty("statusCode", 1);
            answer.add("SecurityInfo", info);
            return answer;
        });
        cloud.route("PUT /PreNetwork/WifiConfig", call -> {
            JsonObject wifi = JsonParser.parseString(call.body).getAsJsonObject().getAsJsonObject("WifiInfo");
            String ssid = wifi.get("ssid").getAsString();
            JsonObject answer = new JsonObject();
            try {
                PBEKeySpec spec = new PBEKeySpec(verifyCode(cloud, ap).toCharArray(),
                        ap.get("salt").getAsString().getBytes(StandardCharsets.UTF_8), ap.get("iterations").getAsInt(), 128);
                byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(key, "HmacSHA256"));
                String expected = hex(mac.doFinal((ap.get("challenge").getAsString() + ssid).getBytes(StandardCharsets.UTF_8)));
                if (!expected.equals(call.headers.get("authorization"))) {
                    throw new GeneralSecurityException("authorization");
                }
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(bytes(call.param("iv"))));
                JsonObject taken = new JsonObject();
                taken.addProperty("ssid", ssid);
                taken.addProperty("password", new String(cipher.doFinal(bytes(wifi.get("password").getAsString())), StandardCharsets.UTF_8));
                ap.add("wifi", taken);
                ap.remove("challenge");
                answer.addProperty("statusCode", 1);
            } catch (GeneralSecurityException | RuntimeException e) {
                answer.addProperty("statusCode", 4);
                answer.addProperty("errorCode", AUTH_FAILED);
            }
            return answer;
        });
    }

    private static String verifyCode(CloudServer cloud, JsonObject ap) {
        for (JsonElement device : cloud.state.getAsJsonArray("devices")) {
            if (device.getAsJsonObject().get("deviceSerialNo").equals(ap.get("deviceSerialNo"))) {
                return device.getAsJsonObject().get("validateCode").getAsString();
            }
        }
        return "";
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }

    private static byte[] bytes(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
