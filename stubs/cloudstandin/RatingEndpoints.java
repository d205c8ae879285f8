// Stand-in cloud server's app rating call (see CloudServer): the scores of the rating dialog are
// kept in "ratings" of the state.
package cloudstandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class RatingEndpoints {

    private RatingEndpoints() {
    }

    static void register(CloudServer cloud) {
        cloud.route("POST /v3/users/rating", call -> {
            if (!cloud.state.has("ratings")) {
                cloud.state.add("ratings", new JsonArray());
            }
            JsonObject rating = new JsonObject();
            rating.addProperty("experience", Integer.parseInt(call.param("experience")));
            rating.addProperty("performance", Integer.parseInt(call.param("performance")));
            cloud.state.getAsJsonArray("ratings").add(rating);
            return AccountEndpoints.v3(200);
        });
    }
}
