// Stand-in for the XMPP library (Smack fork) com.videogo.smack.XMPPConnection: one client stream to
// an XMPP server over TLS (the JVM's trusted certificates); it logs in with a user name
// (jabber:iq:auth) and hands each IQ whose child element has a registered provider to its listeners.
package com.videogo.smack;

import android.util.Xml;

import com.videogo.smack.packet.Packet;
import com.videogo.smack.provider.IQProvider;
import com.videogo.smack.provider.ProviderManager;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLSocketFactory;

public class XMPPConnection {

    private final String host;
    private final int port;
    private final List<PacketListener> listeners = new CopyOnWriteArrayList<>();
    /** The type ("result" or "error") of each answered IQ, by its id. */
    private final Map<String, String> answers = new HashMap<>();
    private Socket socket;
    private Writer writer;

    public XMPPConnection(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void addPacketListener(PacketListener listener) {
        listeners.add(listener);
    }

    /** Opens the stream; its stanzas are read on a thread of their own until it closes. */
    public void connect() throws XMPPException {
        try {
            socket = SSLSocketFactory.getDefault().createSocket(host, port);
            writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            final XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            send("<stream:stream to=\"" + host + "\" xmlns=\"jabber:client\" xmlns:stream=\"http://etherx.jabber.org/streams\" version=\"1.0\">");
            Thread reader = new Thread(new Runnable() {
                @Override
                public void run() {
                    read(parser);
                }
            }, "xmpp-reader");
            reader.setDaemon(true);
            reader.start();
        } catch (Exception e) {
            throw new XMPPException(e);
        }
    }

    /** Logs in as username; refused or unanswered within 10 s, it throws. */
    public void login(String username) throws XMPPException {
        send("<iq type=\"set\" id=\"auth\"><query xmlns=\"jabber:iq:auth\"><username>" + username + "</username></query></iq>");
        synchronized (answers) {
            long end = System.currentTimeMillis() + 10000;
            while (!answers.containsKey("auth") && System.currentTimeMillis() < end && isConnected()) {
                try {
                    answers.wait(200);
                } catch (InterruptedException e) {
                    throw new XMPPException(e);
                }
            }
            if (!"result".equals(answers.remove("auth"))) {
                throw new XMPPException(new IOException("login refused"));
            }
        }
    }

    public boolean isConnected() {
        return socket != null && !socket.isClosed();
    }

    public void disconnect() {
        try {
            send("</stream:stream>");
            socket.close();
        } catch (Exception ignored) {
            // already closed
        }
    }

    private void send(String stanza) throws XMPPException {
        try {
            writer.write(stanza);
            writer.flush();
        } catch (IOException e) {
            throw new XMPPException(e);
        }
    }

    private void read(XmlPullParser parser) {
        try {
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Only IQ stanzas are read here, so message and presence stanzas never reach the
                // listeners, unlike Smack, where packet listeners receive every stanza that
                // matches them.
                if (event != XmlPullParser.START_TAG || !"iq".equals(parser.getName())) {
                    continue;
                }
                String id = parser.getAttributeValue(null, "id");
                String type = parser.getAttributeValue(null, "type");
                Packet packet = null;
                if (parser.next() == XmlPullParser.START_TAG) {
                    IQProvider provider = ProviderManager.getInstance().getIQProvider(parser.getName(), parser.getNamespace());
                    packet = provider == null ? null : provider.parseIQ(parser);
                }
                while (parser.getEventType() != XmlPullParser.END_TAG || !"iq".equals(parser.getName())) {
                    parser.next();
                }
                for (int i = 0; packet != null && i < listeners.size(); i++) {
                    listeners.get(i).processPacket(packet);
                }
                synchronized (answers) {
                    answers.put(id, type);
                    answers.notifyAll();
                }
            }
        } catch (Exception closed) {
            // the stream ended
        }
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
