// Stand-in for the cloud's verification codes (see CloudServer): a code sent to the user's phone
// or e-mail, kept in the "sms" outbox (seed-terminal.json). An account whose new phones need a
// code ("smsCode", see AccountEndpoints) is sent that code for TERMINAL_BIND; others a random one.
package cloudstandin;

import com.google.gson.JsonObject;

import java.util.Random;

final class TerminalEndpoints {

    private static final Random RANDOM = new Random();

    private TerminalEndpoints() {
    }

    static void register(CloudServer cloud) {
        JsonObject state = cloud.state;
        cloud.route("POST /v3/users/verifycode", call -> {
            String name = call.params.get("account");
            if (name == null) {
                JsonObject session = AccountEndpoints.session(state, call);
                if (session == null) {
                    return AccountEndpoints.v3(AccountEndpoints.SESSION_EXPIRED);
                }
                name = session.get("account").getAsString();
            }
            JsonObject account = AccountEndpoints.account(state, name);
            if (account == null) {
                return AccountEndpoints.v3(AccountEndpoints.USER_NOT_EXIST);
            }
            String bizType = call.param("bizType");
            String code = "TERMINAL_BIND".equals(bizType) && account.has("smsCode")
                    ? account.get("smsCode").getAsString() : String.format("%06d", RANDOM.nextInt(1000000));
            JsonObject sms = new JsonObject();
            sms.addProperty("account", name);
            sms.addProperty("bizType", bizType);
            sms.addProperty("code", code);
            state.getAsJsonArray("sms").add(sms);
            return AccountEndpoints.v3(200);
        });
    }
}
