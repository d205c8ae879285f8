/*
 * On each call, builds a two-field JSON object from the LocalInfo singleton's feature code and
 * client type and returns it serialized as a string.
 */
package unnamed;

import com.google.gson.JsonObject;

/**
 * What the server is told of this phone when the account is bound to another area.
 */
public final class AccountAreaParams {

    private AccountAreaParams() {
    }

    /** The phone's feature code and client type, as JSON. */
    public static String getBindParam() {
        LocalInfo info = LocalInfo.getInstance();
        JsonObject param = new JsonObject();
        param.addProperty("featureCode", info.getFeatureCode());
        param.addProperty("clientType", info.getClientType());
        return param.toString();
    }
}
