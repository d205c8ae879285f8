/*
 * Collects the text of each child of a notification element by tag name and builds a
 * NotificationIQ from the six known names.
 */
package com.videogo.androidpn;

import android.text.TextUtils;

import com.videogo.smack.packet.Packet;
import com.videogo.smack.provider.IQProvider;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/** Reads the push server's notification element (id, apiKey, message, ext, t, sound) into a NotificationIQ. */
public class NotificationIQProvider implements IQProvider {

    @Override
    public Packet parseIQ(XmlPullParser parser) throws Exception {
        Map<String, String> fields = new HashMap<>();
        // Reads children until the parent's closing tag. nextText consumes each child's text and
        // its end tag, so the END_TAG that stops the loop belongs to the notification element.
        for (int event = parser.next(); event != XmlPullParser.END_TAG && event != XmlPullParser.END_DOCUMENT;
                event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                // A repeated child name keeps its last value; children with other names are
                // collected but never read.
                fields.put(parser.getName(), parser.nextText());
            }
        }
        String t = fields.get("t");
        // An absent or empty t becomes 0, while a non-numeric t throws NumberFormatException out
        // of parseIQ.
        return new NotificationIQ(fields.get("id"), fields.get("apiKey"), fields.get("message"), fields.get("ext"),
                TextUtils.isEmpty(t) ? 0L : Long.parseLong(t), fields.get("sound"));
    }
}
