package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A favourite group: a named list of channels.
 */
public class CameraGroup {

    public long id;
    public String name;
    private List<ChannelItem> channels = new ArrayList<ChannelItem>();

    public long getId() {
        return id;
    }

    public List<ChannelItem> getChannels() {
        return channels;
    }
}
