package com.videogo.deviceability;

import com.elvoro.iVMS.ui.control.playback.quality.PlaybackShowChannelCompress;

/**
 * A custom playback quality picked for a cloud camera; the same fields as a local channel's.
 */
public class ShowChannelCompress extends PlaybackShowChannelCompress {
}
