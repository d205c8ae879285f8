// Stand-in for the XMPP library (Smack fork) com.videogo.smack.provider.IQProvider: reads the child element of an IQ into a packet.
package com.videogo.smack.provider;

import com.videogo.smack.packet.Packet;

import org.xmlpull.v1.XmlPullParser;

public interface IQProvider {
    /** The parser stands on the child's start tag; it is left on its end tag. */
    Packet parseIQ(XmlPullParser parser) throws Exception;
}
