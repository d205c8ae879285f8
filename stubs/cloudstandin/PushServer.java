// Stand-in for the account's push server (XMPP, as the app's androidpn client speaks it; see
// CloudServer): a TLS socket server on 127.0.0.1 with the cloud's certificate. A phone opens a
// stream and logs in with its push token (jabber:iq:auth); a push goes, as a notification IQ
// (androidpn:iq:notification) with the given fields, to each phone whose token a live session
// has registered (POST /api/push/register). The system info names it as pushAddr/pushHttpsPort.
package cloudstandin;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;

final class PushServer {

    private static final Pattern STREAM = Pattern.compile("<stream:stream[^>]*>");
    private static final Pattern IQ = Pattern.compile("<iq[^>]*id=\"([^\"]*)\"[^>]*>(.*?)</iq>", Pattern.DOTALL);
    private static final Pattern USERNAME = Pattern.compile("<query xmlns=\"jabber:iq:auth\"><username>([^<]+)</username>");

    private final ServerSocket server;
    /** The logged-in phones' streams, by push token. */
    private final Map<String, Writer> phones = new ConcurrentHashMap<>();
    private int sent;

    PushServer(SSLContext ssl) throws IOException {
        server = ssl.getServerSocketFactory().createServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Socket phone = server.accept();
                    new Thread(() -> serve(phone), "push-phone").start();
                }
            } catch (IOException closed) {
                // stopped
            }
        }, "push-server");
        accept.setDaemon(true);
        accept.start();
    }

    int port() {
        return server.getLocalPort();
    }

    void stop() throws IOException {
        server.close();
        for (Writer phone : phones.values()) {
            phone.close();
        }
    }

    private void serve(Socket phone) {
        String token = null;
        try (Reader in = new InputStreamReader(phone.getInputStream(), StandardCharsets.UTF_8);
             Writer out = new OutputStreamWriter(phone.getOutputStream(), StandardCharsets.UTF_8)) {
            StringBuilder received = new StringBuilder();
            char[] buffer = new char[4096];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                received.append(buffer, 0, n);
                Matcher stream = STREAM.matcher(received);
                if (stream.lookingAt()) {
                    // Only the opening stream header is sent back, whereas an RFC 6120 server
                    // follows a version 1.0 header with a stream:features element, which this stub
                    // never sends.
                    write(out, "<stream:stream from=\"127.0.0.1\" id=\"" + Integer.toHexString(phone.getPort())
                            + "\" xmlns=\"jabber:client\" xmlns:stream=\"http://etherx.jabber.org/streams\" version=\"1.0\">");
                    received.delete(0, stream.end());
                }
                for (Matcher iq = IQ.matcher(received); iq.lookingAt(); iq = IQ.matcher(received)) {
                    Matcher login = USERNAME.matcher(iq.group(2));
                    // Any IQ whose jabber:iq:auth query carries a username logs that name in as a
                    // push token and gets a result, with no password or digest checked, where a
                    // server following XEP-0078 checks the credentials and answers wrong ones with
                    // an error.
                    boolean loggedIn = login.find();
                    if (loggedIn) {
                        token = login.group(1);
                        phones.put(token, out);
                    }
                    write(out, "<iq type=\"" + (loggedIn ? "result" : "error") + "\" id=\"" + iq.group(1) + "\"/>");
                    received.delete(0, iq.end());
                }
            }
        } catch (IOException gone) {
            // the phone closed its stream
        }
        if (token != null) {
            phones.remove(token);
        }
    }

    /** Sends the push to the phones logged in with one of the tokens; how many were reached. */
    int push(Map<String, String> fields, Collection<String> tokens) {
        StringBuilder iq = new StringBuilder("<iq type=\"set\" id=\"push-" + (++sent) + "\"><notification xmlns=\"androidpn:iq:notification\">");
        fields.forEach((name, value) -> iq.append('<').append(name).append('>').append(escape(value)).append("</").append(name).append('>'));
        iq.append("</notification></iq>");
        int reached = 0;
        for (String token : tokens) {
            Writer phone = phones.get(token);
            try {
                if (phone != null) {
                    write(phone, iq.toString());
                    reached++;
                }
            } catch (IOException gone) {
                phones.remove(token);
            }
        }
        return reached;
    }

    private static void write(Writer out, String stanza) throws IOException {
        synchronized (out) {
            out.write(stanza);
            out.flush();
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
