/*
 * Declares the device model used by this code, such as UpgradeTask, which reads isConnected and
 * getDeviceId. It covers identity, connection state, support flags and the device's channels as
 * ChannelInfo lists. Three members return nothing: resetState2, setLocalOnly and refresh. What
 * they change is left to implementations.
 */
package unnamed;

import com.videogo.device.DeviceModel;

import java.util.List;

/**
 * 设备信息
 * <p>
 */
public interface DeviceInfo2 {
    int getAlarmCount();

    DeviceModel getDeviceModel();

    String getDeviceSubType();

    String getSerialNumber();

    long getAddTime();

    boolean isOnline();

    boolean isSubDevice();

    boolean isEncrypted();

    String getFirmwareVersion();

    List<ChannelInfo> getChannels();

    boolean isUpgrading();

    String getDeviceId();

    String getDeviceName();

    String getIpAddress();

    String getLocation();

    int getChannelCount();

    boolean isConnected();

    int getSignalLevel();

    int getNetworkType();

    int resetState();

    void resetState2();

    boolean isSupportP2P();

    boolean isSupportUpgrade();

    boolean isSupportAlarm();

    String getCoverUrl();

    String getStreamUrl();

    boolean isRecordingEnabled();

    void setLocalOnly(boolean localOnly);

    int computeScore(boolean flag);

    String getTitle();

    List<ChannelInfo> getSubChannels();

    int getPort();

    boolean isActive();

    int getVersion();

    void refresh();
}
