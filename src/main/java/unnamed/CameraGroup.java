/*
 * Holds one favourite group's id, name and channel entries. getAllChannelList maps the stored
 * ChannelItem entries to ChannelInfo objects through CameraListUtils.
 */
package unnamed;

import com.hikvision.hikconnect.others.CameraListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A favourite group: a named list of channels.
 */
public class CameraGroup {

    public long id;
    public String name;
    /**
     * getChannels returns this list itself, so callers edit the group's own entries.
     */
    private List<ChannelItem> channels = new ArrayList<ChannelItem>();

    public long getId() {
        return id;
    }

    public List<ChannelItem> getChannels() {
        return channels;
    }

    /** The channels of the group that are still known. */
    public List<ChannelInfo> getAllChannelList() {
        return CameraListUtils.INSTANCE.getGroupCameras(channels);
    }
}
