// Stand-in cloud server's record search (see CloudServer): GET /standin/records?serial=&channel=&date= answers the recordings of a camera's channel on a day (date yyyyMMdd) or in a month (yyyyMM), from state "records" (seed-records.json; each seed day is counted back from the server's start, 0 being today, or given as date yyyyMMdd).
package cloudstandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

final class RecordEndpoints {

    private RecordEndpoints() {
    }

    static void register(CloudServer cloud) {
        JsonArray records = cloud.state.has("records") ? cloud.state.getAsJsonArray("records") : new JsonArray();
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        for (JsonElement element : records) {
            JsonObject record = element.getAsJsonObject();
            Calendar date = Calendar.getInstance();
            date.add(Calendar.DAY_OF_MONTH, record.has("date") ? 0 : -record.get("daysAgo").getAsInt());
            String prefix = record.has("date") ? record.get("date").getAsString() : day.format(date.getTime());
            record.addProperty("startTime", prefix + record.get("start").getAsString().replace(":", ""));
            record.addProperty("stopTime", prefix + record.get("stop").getAsString().replace(":", ""));
        }
        cloud.route("GET /standin/records", call -> {
            String serial = call.param("serial");
            String channel = call.param("channel");
            String date = call.param("date");
            JsonObject answer = new JsonObject();
            JsonObject meta = new JsonObject();
            answer.add("meta", meta);
            if (serial == null || channel == null || date == null || !date.matches("\\d{6}(\\d{2})?")) {
                meta.addProperty("code", 400);
                meta.addProperty("message", "serial, channel and date (yyyyMMdd or yyyyMM) are needed");
                return answer;
            }
            JsonArray found = new JsonArray();
            for (JsonElement element : records) {
                JsonObject record = element.getAsJsonObject();
                if (serial.equals(record.get("serial").getAsString()) && channel.equals(record.get("channel").getAsString())
                        && record.get("startTime").getAsString().startsWith(date)) {
                    JsonObject file = new JsonObject();
                    file.addProperty("startTime", record.get("startTime").getAsString());
                    file.addProperty("stopTime", record.get("stopTime").getAsString());
                    found.add(file);
                }
            }
            meta.addProperty("code", 200);
            meta.addProperty("message", "");
            answer.add("records", found);
            return answer;
        });
    }
}
