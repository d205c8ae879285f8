// Stand-in for the XMPP library (Smack fork) com.videogo.smack.XMPPException: a connection or login failed.
package com.videogo.smack;

public class XMPPException extends Exception {
    public XMPPException(Throwable cause) {
        super(cause);
    }
}
