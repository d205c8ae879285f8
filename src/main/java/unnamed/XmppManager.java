package unnamed;

import android.content.Context;

/**
 * The XMPP push connection of NotificationService: its packet listener
 * (NotificationPacketListener) hands each notification IQ to the app as the push broadcast.
 */
public class XmppManager {

    public final Context context;

    public XmppManager(Context context) {
        this.context = context;
    }
}
