/*
 * Base of the parsed push messages, holding the type and subtype codes below as plain ints.
 */
package com.videogo.alarm;

/**
 * What every push message carries: its type (1 alarm, 2 leave message, 3 device event or call,
 * 4 share, 5 Pyronix panel) and, for type 3 and 4, its subtype (3 call, 4 call cancelled,
 * 10 share, 100 hang-up).
 */
public class BaseMessageInfo {

    public int messageType;

    public int subType;
}
