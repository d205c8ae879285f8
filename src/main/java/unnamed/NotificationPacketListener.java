/*
 * Turns XMPP notification packets into an Android broadcast. Each NotificationIQ whose child
 * element XML contains the androidpn notification namespace has its id, API key, message, ext, t
 * and sound fields copied into intent extras. The intent is sent through the owning XmppManager's
 * context.
 */
package unnamed;

import android.content.Intent;

import com.videogo.androidpn.NotificationIQ;
import com.videogo.smack.PacketListener;
import com.videogo.smack.packet.Packet;

public class NotificationPacketListener implements PacketListener {

    private static final String logTag = Logger.getTag(NotificationPacketListener.class);
    /**
     * Supplies the context used for every broadcast.
     */
    private final XmppManager owner;
    

    public NotificationPacketListener(XmppManager owner) {
        this.owner = owner;
    }

    @Override
    public void processPacket(Packet packet) {
        Logger.debug(logTag, "NotificationPacketListener.processPacket()...");
        Logger.debug(logTag, "packet.toXML()=" + packet.toXML());
        
        // Any other packet type, or an IQ without that namespace, is logged and then dropped
        // without a broadcast.
        if (packet instanceof NotificationIQ) {
            NotificationIQ iq = (NotificationIQ) packet;
            if (iq.getChildElementXML().contains(
                    "androidpn:iq:notification")) {
            	String strNotificationID = iq.getId();
            	String strApiKey = iq.getApiKey();
            	String strNotificationMessage = iq.getMessage();
            	String strExt = iq.getExt();
            	long lT = iq.getT();
            	String strSound = iq.getSound();
            	
                Intent intent = new Intent("com.darwin.telviewmobilecctv.NOTIFICATION_RECEIVED_ACTION");
                intent.putExtra("NOTIFICATION_ID",strNotificationID);
                intent.putExtra("NOTIFICATION_API_KEY",strApiKey);
                intent.putExtra("NOTIFICATION_MESSAGE",strNotificationMessage);
                intent.putExtra("NOTIFICATION_EXT",strExt);
                intent.putExtra("NOTIFICATION_T",lT);
                intent.putExtra("NOTIFICATION_SOUND",strSound);
                this.owner.context.sendBroadcast(intent);
            }
        }
    }
}
