/*
 * Subclasses fix the event name through the constructor and pass the SDK's text to read. The
 * SerializedName annotation makes the parsed value appear under "statistics" in the event's JSON.
 */
package com.videogo.report;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;
import com.oblatix.ezvizlog.HCEvent;

/**
 * A statistics report of the stream SDK, logged as it came (its JSON text, kept as text when it is
 * not JSON). Its text form is the event's JSON, which is what OblatixLog.log(String) sends.
 */
public class StatisticsEvent extends HCEvent {
    @SerializedName("statistics")
    public JsonElement statistics;

    public StatisticsEvent(String systemName) {
        super(systemName);
    }

    /**
     * Text that Gson cannot parse is kept as a JSON string primitive instead of failing, so the
     * report still goes out with its raw text.
     */
    protected void read(String json) {
        try {
            statistics = JsonParser.parseString(json);
        } catch (JsonParseException e) {
            statistics = new JsonPrimitive(String.valueOf(json));
        }
    }

    /**
     * Because toString returns the event JSON, concatenating or logging the object yields exactly
     * the payload that is sent.
     */
    @Override
    public String toString() {
        return toJson();
    }
}
