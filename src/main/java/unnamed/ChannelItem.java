/*
 * Plain data holder for one favourite-group entry; its fields are public and nothing checks their
 * values.
 */
package unnamed;

/**
 * A channel kept in a favourite group: the local device's stored id, the channel's number and
 * type, and its state (0 normal).
 */
public class ChannelItem {

    public long deviceId;
    public int channelNo;
    public int channelType;
    public int status;
}
