// Stand-in for the remote-playback SDK's RemoteFileInfo (com.videogo.remoteplayback): one recording of a camera, from its start to its stop.
package com.videogo.remoteplayback;

import java.util.Calendar;

public class RemoteFileInfo {
    public Calendar startTime;
    public Calendar stopTime;
    /** Where it is kept; the local playback marks its device recordings 1. */
    public int fileType;
}
