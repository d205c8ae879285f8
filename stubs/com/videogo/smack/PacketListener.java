// Stand-in for the XMPP library (Smack fork) com.videogo.smack.PacketListener: told of each packet the connection receives.
package com.videogo.smack;

import com.videogo.smack.packet.Packet;

public interface PacketListener {
    void processPacket(Packet packet);
}
