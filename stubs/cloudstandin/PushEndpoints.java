// Stand-in for the cloud's push registration (see CloudServer): a phone's push token is kept on
// the session that registered it, and dropped by unregister or with the session.
package cloudstandin;

import com.google.gson.JsonObject;

final class PushEndpoints {

    private PushEndpoints() {
    }

    static void register(CloudServer cloud) {
        cloud.route("POST /api/push/register", call -> {
            JsonObject session = AccountEndpoints.session(cloud.state, call);
            if (session == null) {
                return AccountEndpoints.legacy(String.valueOf(AccountEndpoints.SESSION_EXPIRED));
            }
            session.addProperty("pushToken", call.param("token"));
            return AccountEndpoints.legacy("0");
        });
        cloud.route("POST /api/push/unregister", call -> {
            JsonObject session = AccountEndpoints.session(cloud.state, call);
            if (session != null) {
                session.remove("pushToken");
            }
            return AccountEndpoints.legacy("0");
        });
    }
}
