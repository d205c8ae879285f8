/*
 * Keeps one shared instance that holds, per channel, the stream parameters of a quality the user
 * picked but has not yet applied. setChannelCompress turns the picked indexes into the channel's
 * custom compression and a pending converted stream. applyChannelCompress later takes that pending
 * stream and, if the device allows it, makes it the channel's stream and saves it through
 * ChannelStreamManager. The two must be called in that order, and each pick is used at most once.
 */
package unnamed;

import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.entity.channel.LocalChannel;
import com.elvoro.iVMS.ui.control.playback.quality.PlaybackShowChannelCompress;
import com.videogo.deviceability.ConvertResolution;
import com.videogo.deviceability.ConvertStreamPara;
import com.videogo.deviceability.CustomCompress;
import com.videogo.deviceability.DeviceAbilityHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Custom playback quality of local channels: whether a channel allows it, the quality picked, and
 * putting it to use (the channel's playback is converted to it from its next start).
 */
public final class PlaybackQualityManager {
    private static final PlaybackQualityManager INSTANCE = new PlaybackQualityManager();
    /** The converted stream of the quality picked for a channel, until it is applied. */
    private final Map<LocalChannel, ConvertStreamPara> picked = new HashMap<LocalChannel, ConvertStreamPara>();

    public static PlaybackQualityManager getInstance() {
        return INSTANCE;
    }

    /** Not for the zero channel, and only when the device reported its encodings. */
    public boolean isCustomQualitySupported(LocalDevice device, LocalChannel channel) {
        return !channel.isExtraChannel() && device.ability.getResolutions().length > 0;
    }

    public synchronized void setChannelCompress(LocalChannel channel, PlaybackShowChannelCompress show) {
        LocalDevice device = LocalDeviceManager2.getInstance().getDevice(channel.deviceId);
        // An unknown device gives an empty resolution array, so the compression is built from the
        // indexes against no resolutions.
        channel.customCompress = CustomCompress.of(device == null ? new ConvertResolution[0]
                : device.ability.getResolutions(), show.getResolutionIndex(), show.getFrameRateIndex(), show.getBitrateIndex());
        // A later pick for the same channel replaces the pending one, since the map holds one
        // entry per channel.
        picked.put(channel, DeviceAbilityHelper.toStreamPara(show.getResolutionIndex(), show.getFrameRateIndex(),
                show.getBitrateIndex(), show.getBitrateName()));
    }

    /** False when nothing was picked or the device does not allow a custom quality. */
    public synchronized boolean applyChannelCompress(LocalDevice device, LocalChannel channel) {
        // The pick is removed before the checks, so it is dropped even when false is returned; a
        // second apply without a new pick also returns false.
        ConvertStreamPara para = picked.remove(channel);
        if (para == null || !device.ability.customQualitySupported || !isCustomQualitySupported(device, channel)) {
            return false;
        }
        channel.streamPara = para;
        ChannelStreamManager.getInstance().saveStreamPara(channel, para);
        return true;
    }
}
