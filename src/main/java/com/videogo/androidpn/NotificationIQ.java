/*
 * Holds one push as an XMPP IQ packet and writes it back as XML. The constructor fixes all six
 * fields, the getters expose them, and toXML wraps the notification child element in an iq of type
 * set.
 */
package com.videogo.androidpn;

import com.videogo.smack.packet.Packet;

/**
 * A push as the XMPP push server sends it: an IQ in the "androidpn:iq:notification" namespace
 * carrying the notification's id, API key, message text, ext fields, time and sound.
 */
public class NotificationIQ extends Packet {

    private String id;
    private String apiKey;
    private String message;
    private String ext;
    private long t;
    private String sound;

    public NotificationIQ(String id, String apiKey, String message, String ext, long t, String sound) {
        this.id = id;
        this.apiKey = apiKey;
        this.message = message;
        this.ext = ext;
        this.t = t;
        this.sound = sound;
    }

    public String getId() {
        return id;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getMessage() {
        return message;
    }

    public String getExt() {
        return ext;
    }

    public long getT() {
        return t;
    }

    public String getSound() {
        return sound;
    }

    public String getChildElementXML() {
        // Each field is placed between its tags exactly as given, and a null field is written as
        // the text "null".
        return "<notification xmlns=\"androidpn:iq:notification\"><id>" + id + "</id><apiKey>" + apiKey
                + "</apiKey><message>" + message + "</message><ext>" + ext + "</ext><t>" + t + "</t><sound>"
                + sound + "</sound></notification>";
    }

    @Override
    public String toXML() {
        // The iq carries only the type attribute and the child element, with no id, to or from.
        return "<iq type=\"set\">" + getChildElementXML() + "</iq>";
    }
}
