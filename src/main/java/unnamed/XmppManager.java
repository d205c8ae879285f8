/*
 * Holds at most one push connection. connect runs on a background pool: it fetches the server
 * info, registers the notification IQ provider, and swaps the new connection in under the
 * manager's lock after disconnecting the old one. It then attaches the packet listener, connects
 * and logs in. A failure in connect or login disconnects the new connection, and every failure is
 * only logged.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.videogo.androidpn.NotificationIQProvider;
import com.videogo.pre.model.config.ServerInfo;
import com.videogo.smack.XMPPConnection;
import com.videogo.smack.provider.ProviderManager;
import com.videogo.util.ThreadManager;

/**
 * The XMPP push connection of NotificationService: its packet listener
 * (NotificationPacketListener) hands each notification IQ to the app as the push broadcast.
 */
public class XmppManager {

    private static final String TAG = "androidpn_XmppManager";

    public final Context context;

    private XMPPConnection connection;

    public XmppManager(Context context) {
        this.context = context;
    }

    /**
     * Connects, off the calling thread, to the push server that the area's system servers name
     * (pushAddr, pushHttpsPort) and logs in with this phone's push token.
     */
    public void connect() {
        ThreadManager.getBackgroundPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A synchronous get on the background thread. If it throws, any earlier
                    // connection stays in place.
                    ServerInfo server = ConfigRepository.serverInfoRequest().get();
                    ProviderManager.getInstance().addIQProvider("notification", "androidpn:iq:notification", new NotificationIQProvider());
                    XMPPConnection xmpp = new XMPPConnection(server.realmGet$pushAddr(), server.realmGet$pushHttpsPort());
                    // Locked so that overlapping connect calls swap one at a time; the replaced
                    // connection is disconnected before the field moves on.
                    synchronized (XmppManager.this) {
                        if (connection != null) {
                            connection.disconnect();
                        }
                        connection = xmpp;
                    }
                    xmpp.addPacketListener(new NotificationPacketListener(XmppManager.this));
                    try {
                        xmpp.connect();
                        xmpp.login(FirebaseInstanceId.getInstance().getToken());
                    } catch (Exception e) {
                        xmpp.disconnect();
                        // Rethrown to the outer catch for logging. The field still holds this
                        // disconnected connection.
                        throw e;
                    }
                    Logger.debug(TAG, "connected to the push server " + server.realmGet$pushAddr());
                } catch (Exception e) {
                    Logger.error(TAG, "push server connection failed: " + e);
                }
            }
        });
    }
}
