package unnamed;

/**
 * 通道信息
 * <p>
 */
public interface ChannelInfo extends ImageSource {

    /**
     * Channel view that also serves as an ImageSource, hence the width and height overrides.
     */
    void setOnline(boolean online);

    @Override
    int getWidth();

    @Override
    int getHeight();

    String getName();

    boolean isEnabled();

    String getSerial();

    int getChannelNo();

    int getStatus();

    boolean isShared();

    boolean isOnline();

    boolean isRecording();

    int getChannelType();

    /** 1 for the main stream, 2 for the sub stream; a channel without stream levels plays the main one. */
    default int getStreamType() {
        return 1;
    }
}
