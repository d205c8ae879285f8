// Stand-in for the XMPP library (Smack fork) com.videogo.smack.packet.Packet: a stanza, written out as XML.
package com.videogo.smack.packet;

public abstract class Packet {

    public abstract String toXML();
}
