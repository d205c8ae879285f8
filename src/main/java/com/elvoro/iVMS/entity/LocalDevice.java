/*
 * Models a device reached directly by address and port, and answers the DeviceInfo2 interface from
 * its own fields. Login and logout go through the DeviceManager singleton, which is expected to
 * update loginHandle. Channels live in two lists guarded by channelLock, and every channel query
 * is built from copies of them. The password is not stored here but in NatTypeCache, keyed by the
 * serial derived from fullSerial, so fullSerial must be set before setPassword or getPassword mean
 * anything. The device converts to a DeviceInfoEx for the SDK and to and from a DBLocalDevice row
 * for storage.
 */
package com.elvoro.iVMS.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_NETCFG_V30;
import com.elvoro.iVMS.base.ByteArrayUtil;
import com.elvoro.iVMS.base.constant.DeviceConstant;
import com.elvoro.iVMS.database.bean.DBLocalDevice;
import com.elvoro.iVMS.entity.channel.BaseChannel;
import com.elvoro.iVMS.entity.channel.LocalChannel;
import com.elvoro.iVMS.ui.control.playback.quality.PlaybackConvertDeviceCompress;
import com.videogo.device.DeviceAbility;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceModel;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.DevPwdUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.ChannelInfo;
import unnamed.ClientVersionConfig;
import unnamed.DeviceInfo2;
import unnamed.DeviceManager;
import unnamed.DeviceManager2;
import unnamed.DeviceStatusStore;
import unnamed.NatTypeCache;

public class LocalDevice extends BaseDevice implements DeviceInfo2 {

    /**
     * Never handed out raw: getIpAddress, getConnectAddress and toDeviceInfoEx pass it through
     * ConnectionDetector.convertIp first, while isSameDevice compares the raw string.
     */
    public String address = "";

    private int httpPort;
    /**
     * Written into both the device port and the local device port of DeviceInfoEx, and part of the
     * identity check in isSameDevice.
     */
    public int port = 8000;

    /**
     * This count and the start fields below are narrowed with (byte) casts in toDeviceInfoEx, so a
     * value above 127 wraps: 200 becomes -56.
     */
    public int analogChannelNum = 0;
    public int startChannel = 1;

    public int ipChannelNum = 0;
    public int startDigitalChannel = 33;

    public int deviceIndex;
    public int previewHandle = -1;
    public int connectState = 0;

    private int startIpChannel = 1;

    public String userName = "";
    public String password;
    public String serialNumber = "";
    private int protocolType;

    public DeviceConstant.REG_MODE_TYPE_ENUM regMode = DeviceConstant.REG_MODE_TYPE_ENUM.DDNS;

    public int cmdPort = 7071;
    public int netType = -1;
    /**
     * Stays -1 until DeviceManager.login sets it; isAddressOnEthernet treats a returned -1 as a
     * failed login.
     */
    public int loginHandle = -1;
    public int sortIndex = 0;
    /**
     * Holds every added channel, while onlineChannels holds only those whose online flag was true
     * when added; the flag is not rechecked later. Both lists are read and changed only under
     * channelLock.
     */
    private final ArrayList<LocalChannel> allChannels = new ArrayList<LocalChannel>();
    private final ArrayList<LocalChannel> onlineChannels = new ArrayList<LocalChannel>();
    private final Object channelLock = new Object();
    public int refreshCount = 0;

    public final Object configLock = new Object();

    /**
     * Returned as the live list by getOutputAlarmConfigs, not a copy.
     */
    public final ArrayList<OutputAlarmConfig> outputAlarmConfigs = new ArrayList<OutputAlarmConfig>();
    public final Object alarmConfigLock = new Object();
    public int handle = -1;
    public int retryCount = 0;
    private int pollCount = 0;

    public DeviceConstant.DDNS_DEVICE_SERVER_STATUS ddnsStatus = DeviceConstant.DDNS_DEVICE_SERVER_STATUS.NORMAL;
    public final LocalDeviceAbility ability = new LocalDeviceAbility();
    public final PlaybackConvertDeviceCompress playbackConverter = new PlaybackConvertDeviceCompress();
    public long lastActiveTime = 0;

    public String extraInfo = null;
    private boolean active;

    /**
     * Copied into DeviceInfoEx.timeout and saved to and restored from the database row.
     */
    private int timeout = 5;

    @Override
    public final boolean isLoggedIn() {
        return DeviceManager.getInstance().isLoggedIn(this);
    }

    @Override
    public final void logout() {
        DeviceManager.getInstance().logout(this);
    }

    @Override
    public final int login() {
        DeviceManager.getInstance().login(this);
        return this.loginHandle;
    }

    @Override
    public final void setDeviceCode(final String deviceCode) {
        this.deviceCode = deviceCode;
    }

    @Override
    public final String getFullSerial() {
        return this.fullSerial;
    }

    @Override
    public final void setFullSerial(String fullSerial) {
        this.fullSerial = fullSerial;
    }

    @Override
    public final String getDeviceCode() {
        return this.deviceCode;
    }

    @Override
    public final void setDeviceId(final long deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public final String getDeviceName() {
        return this.getName();
    }


    @Override
    public final List<ChannelInfo> getChannelList() {
        synchronized (this.channelLock) {
            final List<ChannelInfo> list = new ArrayList<ChannelInfo>();
            list.addAll(this.getOnlineChannels());
            return list;
        }
    }

    @Override
    public final int getChannelCount() {
        return this.getOnlineChannelCount();
    }

    @Override
    public final boolean isDeviceEnabled() {
        return this.isEnabled();
    }


    /**
     * Builds a new SDK object on each call; the serial comes from toSerial(fullSerial) and the
     * password from the cache through getPassword, not from the password field. The last login
     * status is set to true whatever the real state is.
     */
    public final DeviceInfoEx toDeviceInfoEx() {
        final DeviceInfoEx deviceInfoEx = new DeviceInfoEx();
        deviceInfoEx.setDeviceSerial(toSerial(this.fullSerial));
        deviceInfoEx.setDeviceIp(ConnectionDetector.convertIp(this.address));
        deviceInfoEx.setLocalIp(ConnectionDetector.convertIp(this.address));
        deviceInfoEx.netSdkDeviceInfo.byChanNum = (byte)this.analogChannelNum;
        deviceInfoEx.netSdkDeviceInfo.byStartChan = (byte)this.startChannel;
        deviceInfoEx.setNetType(this.netType);
        deviceInfoEx.setLocalDeviceId(this.deviceId);
        deviceInfoEx.netSdkDeviceInfo.byIPChanNum = (byte)this.ipChannelNum;
        deviceInfoEx.netSdkDeviceInfo.byStartDChan = (byte)this.startDigitalChannel;
        deviceInfoEx.setDeviceName(this.getName());
        deviceInfoEx.setDevicePort(this.port);
        deviceInfoEx.setLocalDevicePort(this.port);
        deviceInfoEx.setFullSerial(this.fullSerial);
        deviceInfoEx.setVerifyCode(this.deviceCode);
        deviceInfoEx.setNote(this.getNote());
        deviceInfoEx.timeout = this.timeout;
        deviceInfoEx.setPassword(this.getPassword());
        deviceInfoEx.setLoginHandle(this.loginHandle);
        deviceInfoEx.setLastLoginStatus(true);
        final DeviceAbility deviceAbility = new DeviceAbility();
        deviceAbility.baseAbility = this.ability.baseAbility;
        deviceAbility.setResolutions(this.ability.getResolutions());
        deviceAbility.extendedAbility = this.ability.extendedAbility;
        deviceAbility.extraAbility = this.ability.extraAbility;
        deviceInfoEx.ability = deviceAbility;
        return deviceInfoEx;
    }
    @Override
    public final int getDisplayChannelCount(){
        return getOnlineChannelCount();
    }

    @Override
    public final boolean isActive() {
        return this.active;
    }

    @Override
    public final void refresh(){

    }

    @Override
    public final String getRemoteName() {
        return "";
    }
    @Override
    public final String getDeviceFullSerial(){
        return fullSerial;
    }
    @Override
    public final int getCloudStatus(){
        return 0;
    }
    @Override
    public final boolean isShared(){
        return false;
    }
    @Override
    public final boolean isCloudDevice(){
        return false;
    }
    @Override
    public final String getOwnerName(){
        return null;
    }
    @Override
    public final boolean hasSelectedChannel(){
        for (ChannelInfo channelInfo : getChannelList()) {
            if (channelInfo.isEnabled()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final String getIpAddress() {
        return ConnectionDetector.convertIp(this.address);
    }

    @Override
    public final String getConnectAddress() {
        return ConnectionDetector.convertIp(this.address);
    }

    @Override
    public final DeviceModel getDeviceModel() {
        if (this.getOnlineChannelCount() > 1) {
            return DeviceModel.NVR;
        }
        return DeviceModel.IPC;
    }

    @Override
    public final boolean isEncrypted() {
        return false;
    }

    @Override
    public final String getIdString() {
        return Long.toString(this.deviceId);
    }

    @Override
    public final long getId() {
        return this.deviceId;
    }

    @Override
    public final String getCode() {
        return this.deviceCode;
    }

    @Override
    public final int getIconResId(final boolean online) {
        if (this.getOnlineChannelCount() <= 1) {
            if (online) {
                return R.drawable.home_ipc;
            }
            return R.drawable.home_ipc_offline;
        }
        else {
            if (online) {
                return R.drawable.home_dvr;
            }
            return R.drawable.home_dvr_offline;
        }
    }

    @Override
    public final List<ChannelInfo> getFilteredChannelList() {
        final List<ChannelInfo> channels = this.getChannelList();
        final ArrayList<ChannelInfo> list = new ArrayList<ChannelInfo>();
        for (ChannelInfo channelInfo : channels) {
            if (channelInfo.getChannelType() != 3) {
                list.add(channelInfo);
            }
        }
        return list;
    }

    @Override
    public final int getLoginHandle() {
        return this.loginHandle;
    }

    @Override
    public final String getSerial() {
        return toSerial(this.fullSerial);
    }

    /**
     * Logs in, reads the network configuration and checks whether the device address
     * matches one of the ethernet addresses rather than the PPPoE address.
     */
    @Override
    public final boolean isAddressOnEthernet() {
        final int loginResult = this.login();
        boolean result = false;
        // A failed login returns here, before the try, so logout is not called on this path.
        if (loginResult == -1) {
            return result;
        }
        try {
            final NET_DVR_NETCFG_V30 netCfg = new NET_DVR_NETCFG_V30();
            // A failed config read returns false, and the finally block still logs out.
            if (!HCNetSDK.getInstance().NET_DVR_GetDVRConfig(this.loginHandle, 1000, 0, netCfg)) {
                return result;
            }
            // The SDK fills fixed-size byte arrays, so trailing zero bytes are trimmed before the
            // bytes become strings to compare.
            final String ethernetIp0 = new String(ByteArrayUtil.trimTrailingZeros(netCfg.struEtherNet[0].struDVRIP.sIpV4));
            final String ethernetIp1 = new String(ByteArrayUtil.trimTrailingZeros(netCfg.struEtherNet[1].struDVRIP.sIpV4));
            final String pppoeIp = new String(ByteArrayUtil.trimTrailingZeros(netCfg.struPPPoE.struPPPoEIP.sIpV4));
            // A null converted address, or one equal to the PPPoE address, yields false even if it
            // also equals an ethernet address; only the first two ethernet entries are checked.
            if (ConnectionDetector.convertIp(this.address) != null && !ConnectionDetector.convertIp(this.address).equals(pppoeIp)) {
                if (ConnectionDetector.convertIp(this.address).equals(ethernetIp0)) {
                    result = true;
                }
                else if (ConnectionDetector.convertIp(this.address).equals(ethernetIp1)) {
                    result = true;
                }
            }
            return result;
        }
        finally {
            // Runs on every exit after a successful login, including exceptions, so the session
            // opened above is closed.
            this.logout();
        }
    }

    @Override
    public final boolean isSingleChannel(){
        return getOnlineChannelCount()==1;
    }

    @Override
    public final String getDeviceNote(){
        return getNote();
    }

    @Override
    public final boolean isLocalDevice(){
        return true;
    }

    @Override
    public final boolean isInStatusStore(){
        return DeviceStatusStore.getInstance().contains(this);
    }

    @Override
    public final int getNetType() {
        return this.netType;
    }

    @Override
    public final int getLinkType() {
        return this.netType;
    }

    /**
     * Identity rests only on the raw address and port: the same address with ports 8000 and 8001
     * counts as two devices, and serial or id is ignored.
     */
    public final boolean isSameDevice(final BaseDevice baseDevice) {
        return baseDevice instanceof LocalDevice && this.address.equals(((LocalDevice)baseDevice).address) && this.port == ((LocalDevice)baseDevice).port;
    }

    public final void clearChannels() {
        synchronized (this.channelLock) {
            this.allChannels.clear();
            this.onlineChannels.clear();
        }
    }

    /**
     * Null or empty input is a no-op. Duplicates are not detected, so adding the same list twice
     * doubles its entries in both lists.
     */
    public final void addChannels(final ArrayList<LocalChannel> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        synchronized (this.channelLock) {
            for (final LocalChannel localChannel : list) {
                if (localChannel.online) {
                    this.onlineChannels.add(localChannel);
                }
            }
            this.allChannels.addAll(list);

        }
    }


    /**
     * The cast throws ClassCastException for any BaseChannel that is not a LocalChannel; otherwise
     * the result is always true.
     */
    public final boolean addChannel(final BaseChannel baseChannel) {
        synchronized (this.channelLock) {
            final LocalChannel localChannel = (LocalChannel)baseChannel;
            if (localChannel.online) {
                this.onlineChannels.add(localChannel);
            }
            this.allChannels.add(localChannel);
            return true;
        }
    }

    /**
     * Searches all channels, online or not, in insertion order and ignores type, so the first
     * channel with that number wins; null when none matches. findChannel below also requires the
     * type to match.
     */
    public final LocalChannel getChannelByNo(final int channelNo) {
        synchronized (this.channelLock) {
            for (final LocalChannel localChannel : this.allChannels) {
                if (localChannel.getChannelNo() == channelNo) {
                    return localChannel;
                }
            }
            return null;
        }
    }

    public final LocalChannel findChannel(final int channelType, final int channelNo) {
        synchronized (this.channelLock) {
            for (final LocalChannel localChannel : this.allChannels) {
                if (channelType == localChannel.getChannelType() && localChannel.getChannelNo() == channelNo) {
                    return localChannel;
                }
            }
            return null;
        }
    }

    /**
     * Shallow clone: the list is new, but the LocalChannel objects are the same ones this device
     * holds.
     */
    public final ArrayList<LocalChannel> getChannels2() {
        synchronized (this.channelLock) {
            return (ArrayList<LocalChannel>)this.allChannels.clone();
        }
    }

    public final int getChannelCount2() {
        synchronized (this.channelLock) {
            return this.allChannels.size();
        }
    }

    /**
     * Works on a clone so the filter can drop an entry without changing onlineChannels, and
     * callers can iterate after the lock is released.
     */
    public final ArrayList<LocalChannel> getOnlineChannels() {
        synchronized (this.channelLock) {
            final ArrayList<LocalChannel> list = (ArrayList<LocalChannel>)this.onlineChannels.clone();
            // Unless enabled in the config, the first extra channel is left out
            if (!ClientVersionConfig.SHOW_EXTRA_CHANNEL.getValue()) {
                // The break right after remove keeps the for-each from advancing over a changed
                // list, which would throw ConcurrentModificationException; it also means at most
                // one extra channel is removed.
                for (final LocalChannel localChannel : list) {
                    if (localChannel.isExtraChannel()) {
                        list.remove(localChannel);
                        break;
                    }
                }
                return list;
            }
            return list;
        }
    }

    public final ArrayList<OutputAlarmConfig> getOutputAlarmConfigs() {
        // The lock covers only the return itself, so callers that iterate or change the list need
        // to hold alarmConfigLock themselves.
        synchronized (alarmConfigLock) {
            return outputAlarmConfigs;
        }
    }

    /**
     * Counts after the extra-channel filter: with two online channels, one of them extra, and the
     * config flag off, this returns 1, so the device is shown as an IPC.
     */
    public final int getOnlineChannelCount() {
        synchronized (this.channelLock) {
            return this.getOnlineChannels().size();
        }
    }

    public final void setRegMode(final DeviceConstant.REG_MODE_TYPE_ENUM regMode) {
        this.regMode = regMode;
    }

    public final int getStartDigitalChannel() {
        return this.startDigitalChannel;
    }

    public final int getDeviceIndex() {
        return this.deviceIndex;
    }

    public final void incrementRefreshCount() {
        ++this.refreshCount;
    }

    public final int getPreviewHandle() {
        return this.previewHandle;
    }

    public final void setTimeout(final int timeout) {
        this.timeout = timeout;
    }

    public final int getTimeout() {
        return this.timeout;
    }

    /**
     * The password is kept in NatTypeCache keyed by the serial from toSerial; the password field is
     * not read here. Returns "" when that serial is empty.
     */
    public final String getPassword() {
        if (!TextUtils.isEmpty(toSerial(this.fullSerial))) {
            return NatTypeCache.INSTANCE.getPassword(toSerial(this.fullSerial));
        }
        return "";
    }

    /**
     * The field is always written, but the cache is updated only when the derived serial is
     * non-empty. With an empty serial, getPassword still returns "" afterwards. An empty password
     * is saved to the cache but is not pushed to the DeviceInfoEx found by serial or to
     * DevPwdUtil.
     */
    public final void setPassword(final String password) {
        this.password = password;
        if (!TextUtils.isEmpty(toSerial(this.fullSerial))) {
            NatTypeCache.INSTANCE.savePassword(toSerial(this.fullSerial), password);
            final DeviceInfoEx deviceBySerial = DeviceManager2.getInstance().getDeviceBySerial(toSerial(this.fullSerial));
            if (deviceBySerial != null && !TextUtils.isEmpty(password)) {
                deviceBySerial.setPassword(password);
                DevPwdUtil.savePassword(toSerial(this.fullSerial), password, deviceBySerial.getCapability("support_modify_pwd"));
            }
        }
    }

    /**
     * The password comes from the cache through getPassword, and regMode is stored as its mode
     * value, which loadFromDB maps back with getMode.
     */
    public final DBLocalDevice toDBLocalDevice() {
        final DBLocalDevice dbLocalDevice = new DBLocalDevice();
        dbLocalDevice.address = this.address;
        dbLocalDevice.httpPort = this.httpPort;
        dbLocalDevice.analogChannelNum = this.analogChannelNum;
        dbLocalDevice.startChannel = this.startChannel;
        dbLocalDevice.serialNumber = this.serialNumber;
        dbLocalDevice.userName = this.userName;
        dbLocalDevice.cmdPort = this.cmdPort;
        dbLocalDevice.recordKey = this.recordKey;
        dbLocalDevice.protocolType = this.protocolType;
        dbLocalDevice.netType = this.netType;
        dbLocalDevice.setDeviceId(this.deviceId);
        dbLocalDevice.ipChannelNum = this.ipChannelNum;
        dbLocalDevice.startDigitalChannel = this.startDigitalChannel;
        dbLocalDevice.sortIndex = this.sortIndex;
        dbLocalDevice.setName(this.getName());
        dbLocalDevice.note = this.getNote();
        dbLocalDevice.port = this.port;
        dbLocalDevice.regMode = this.regMode.getModeValue();
        dbLocalDevice.setFullSerial(this.fullSerial);
        dbLocalDevice.setDeviceCode(this.deviceCode);
        dbLocalDevice.connectState = this.connectState;
        dbLocalDevice.startIpChannel = this.startIpChannel;
        dbLocalDevice.extraInfo = this.extraInfo;
        dbLocalDevice.timeout = this.timeout;
        dbLocalDevice.password = this.getPassword();
        return dbLocalDevice;
    }

    /**
     * Mirrors toDBLocalDevice field for field except the password, which is not restored here;
     * once fullSerial is set, getPassword reads it from NatTypeCache.
     */
    public final void loadFromDB(final DBLocalDevice dbLocalDevice) {
        this.address = dbLocalDevice.address;
        this.httpPort = dbLocalDevice.httpPort;
        this.analogChannelNum = dbLocalDevice.analogChannelNum;
        this.startChannel = dbLocalDevice.startChannel;
        this.serialNumber = dbLocalDevice.serialNumber;
        this.userName = dbLocalDevice.userName;
        this.cmdPort = dbLocalDevice.cmdPort;
        this.recordKey = dbLocalDevice.recordKey;
        this.protocolType = dbLocalDevice.protocolType;
        this.netType = dbLocalDevice.netType;
        this.deviceId = dbLocalDevice.getDeviceId();
        this.ipChannelNum = dbLocalDevice.ipChannelNum;
        this.startDigitalChannel = dbLocalDevice.startDigitalChannel;
        this.sortIndex = dbLocalDevice.sortIndex;
        this.setName(dbLocalDevice.getName());
        this.setNote(dbLocalDevice.note);
        this.port = dbLocalDevice.port;
        this.regMode = DeviceConstant.REG_MODE_TYPE_ENUM.getMode(dbLocalDevice.regMode);
        this.fullSerial = dbLocalDevice.getFullSerial();
        this.deviceCode = dbLocalDevice.getDeviceCode();
        this.connectState = dbLocalDevice.connectState;
        this.startIpChannel = dbLocalDevice.startIpChannel;
        this.extraInfo = dbLocalDevice.extraInfo;
        this.timeout = dbLocalDevice.timeout;
    }

    @Override
    public final void setActive(boolean active) {
        this.active = active;
    }

    /**
     * One output alarm entry that can be sent across a Parcel; initialized becomes true only
     * through the public constructor or a parcel that carried true.
     */
    public static class OutputAlarmConfig implements Parcelable {
        private boolean initialized;

        public boolean enabled;

        public String name;

        public int index;

        public OutputAlarmConfig(int index, boolean enabled, String name) {
            // The fields are first reset to their defaults and then overwritten with the
            // arguments, so index ends up as the given value rather than -1.
            this.initialized = false;
            this.enabled = false;
            this.name = null;
            this.index = -1;
            this.index = index;
            initialized = true;
            this.enabled = enabled;
            this.name = name;
        }

        protected OutputAlarmConfig(Parcel parcel) {
            this.initialized = false;
            this.enabled = false;
            this.name = null;
            this.index = -1;

            // Must read in exactly the order writeToParcel writes: initialized, enabled, name,
            // index. Changing one side without the other corrupts every field after the change.
            initialized = parcel.readByte() != 0;
            enabled = parcel.readByte() != 0;
            name = parcel.readString();
            index = parcel.readInt();
        }

        public static final Creator<OutputAlarmConfig> CREATOR = new Creator<OutputAlarmConfig>() {
            @Override
            public OutputAlarmConfig createFromParcel(Parcel in) {
                return new OutputAlarmConfig(in);
            }

            @Override
            public OutputAlarmConfig[] newArray(int size) {
                return new OutputAlarmConfig[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (initialized ? 1 : 0));
            dest.writeByte((byte) (enabled ? 1 : 0));
            dest.writeString(name);
            dest.writeInt(index);
        }
    }
}
