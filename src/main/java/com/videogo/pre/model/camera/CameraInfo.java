/*
 * Models one camera channel as a record that is stored in Realm, mapped from JSON by Gson and made
 * parcelable by Parceler, and converts it to the CameraInfoEx shape. Every public getter and
 * setter goes through the realmGet$/realmSet$ accessors instead of the fields, so a Realm proxy
 * subclass can redirect reads and writes to the database. getStreamType derives a stream index
 * from videoLevel and the dash-separated capability string. getCameraInfoEx builds a CameraInfoEx,
 * with its nested device channel, defence plan and switch data, once per camera ID. It keeps that
 * result in a static cache shared by all instances until clearCache empties it.
 */
package com.videogo.pre.model.camera;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.videogo.camera.CameraInfoEx;
import com.videogo.pre.model.device.defence.TimePlan;
import com.videogo.restful.bean.resp.DefencePlanInfo;
import com.videogo.restful.bean.resp.DeviceSwitchInfo;
import com.videogo.restful.bean.resp.TimePlanInfo;
import com.videogo.restful.bean.resp.WeekPlan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcel;

import io.realm.annotations.RealmClass;
import unnamed.CameraInfoRealmInterface;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

@Parcel
@RealmClass
public class CameraInfo implements CameraInfoRealmInterface, RealmModel {
    /**
     * Realm primary key, and also the key getCameraInfoEx uses for its cache; when it is null or
     * empty, no CameraInfoEx is built.
     */
    @PrimaryKey
    String            cameraId;            //摄像机ID

    int channelNo;     //通道号

    /**
     * Filled from the JSON key deviceSerialNo rather than from the field name.
     */
    @SerializedName("deviceSerialNo")
    String deviceSerial;       //设备序列号

    String cameraName;

    String bigThumbnailUrl;    //封面URL

    /**
     * Parcelled as int 1 or 0.
     */
    boolean added;

    int alarmCount;

    int videoLevel;   //设备流畅、清晰类型

    int forceStreamType;

    String capability; //清晰度类型

    int defencePlanEnable;

    int permission;

    int defence;

    int status;

    int isShared;
    String inviterName;
    String streamBizUrl;
    String ticket;

    int powerStatus;

    int channelType;
    int voiceChannelNo;

    /**
     * Nested channel record; it is parcelled inline by CameraInfo$$Parcelable and copied field by
     * field in getCameraInfoEx.
     */
    DeviceChannelInfo deviceChannel;

    public CameraInfo() {
        // a managed proxy needs its object context before the defaults below are set
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).injectObjectContext();
        }
        // Defaults go through the setters so a managed proxy stores them too. A videoLevel of -1
        // and an empty capability make getStreamType skip parsing on a fresh object and return its
        // base value: 0, or 1 when isHD.
        realmSet$channelType(0);
        realmSet$voiceChannelNo(0);
        realmSet$alarmCount(0);
        realmSet$videoLevel(-1);
        realmSet$capability("");
        realmSet$defencePlanEnable(0);
    }

    /**
     * Each public getter and setter below delegates to one realm accessor; getTicket is the only
     * one that alters the value it returns.
     */
    public String getCameraId() {
        return realmGet$cameraId();
    }

    public void setCameraId(String cameraId) {
        realmSet$cameraId(cameraId);
    }

    public int getChannelNo() {
        return realmGet$channelNo();
    }

    public void setChannelNo(int channelNo) {
        realmSet$channelNo(channelNo);
    }

    public String getDeviceSerial() {
        return realmGet$deviceSerial();
    }

    public void setDeviceSerial(String deviceSerial) {
        realmSet$deviceSerial(deviceSerial);
    }

    public int getChannelType() {
        return realmGet$channelType();
    }

    public void setChannelType(int channelType) {
        realmSet$channelType(channelType);
    }

    public int getVoiceChannelNo() {
        return realmGet$voiceChannelNo();
    }

    public void setVoiceChannelNo(int voiceChannelNo) {
        realmSet$voiceChannelNo(voiceChannelNo);
    }

    public String getCameraName() {
        return realmGet$cameraName();
    }

    public void setCameraName(String cameraName) {
        realmSet$cameraName(cameraName);
    }

    public String getBigThumbnailUrl() {
        return realmGet$bigThumbnailUrl();
    }

    public void setBigThumbnailUrl(String bigThumbnailUrl) {
        realmSet$bigThumbnailUrl(bigThumbnailUrl);
    }

    public boolean isAdded() {
        return realmGet$added();
    }

    public void setAdded(boolean added) {
        realmSet$added(added);
    }

    public int getAlarmCount() {
        return realmGet$alarmCount();
    }

    public void setAlarmCount(int alarmCount) {
        realmSet$alarmCount(alarmCount);
    }

    public int getVideoLevel() {
        return realmGet$videoLevel();
    }

    public void setVideoLevel(int videoLevel) {
        realmSet$videoLevel(videoLevel);
    }

    public String getCapability() {
        return realmGet$capability();
    }

    public void setCapability(String capability) {
        realmSet$capability(capability);
    }

    public int getDefencePlanEnable() {
        return realmGet$defencePlanEnable();
    }

    public void setDefencePlanEnable(int defencePlanEnable) {
        realmSet$defencePlanEnable(defencePlanEnable);
    }

    public int getPermission() {
        return realmGet$permission();
    }

    public void setPermission(int permission) {
        realmSet$permission(permission);
    }

    public int getDefence() {
        return realmGet$defence();
    }

    public void setDefence(int defence) {
        realmSet$defence(defence);
    }

    public int getStatus() {
        return realmGet$status();
    }

    public void setStatus(int status) {
        realmSet$status(status);
    }

    public int getIsShared() {
        return realmGet$isShared();
    }

    public void setIsShared(int isShared) {
        realmSet$isShared(isShared);
    }

    public String getInviterName() {
        return realmGet$inviterName();
    }

    public void setInviterName(String inviterName) {
        realmSet$inviterName(inviterName);
    }

    public int getForceStreamType() {
        return realmGet$forceStreamType();
    }

    public void setForceStreamType(int forceStreamType) {
        realmSet$forceStreamType(forceStreamType);
    }

    public DeviceChannelInfo getDeviceChannel() {
        return realmGet$deviceChannel();
    }

    public void setDeviceChannel(DeviceChannelInfo deviceChannel) {
        realmSet$deviceChannel(deviceChannel);
    }

    public String getStreamBizUrl() {
        return realmGet$streamBizUrl();
    }

    public void setStreamBizUrl(String streamBizUrl) {
        realmSet$streamBizUrl(streamBizUrl);
    }

    /**
     * Maps a null ticket to "", so callers of this getter never see null, while realmGet$ticket
     * still returns the raw value.
     */
    public String getTicket() {
        return realmGet$ticket() != null ? realmGet$ticket() : "";
    }

    public void setTicket(String ticket) {
        realmSet$ticket(ticket);
    }

    public int getPowerStatus() {
        return realmGet$powerStatus();
    }

    public void setPowerStatus(int powerStatus) {
        realmSet$powerStatus(powerStatus);
    }

    /** capability holds one "-"-separated value per video level; a value of 2 selects the second stream. */
    public int getStreamType(boolean isHD) {
        // Worked example: with capability "1-2-2" and videoLevel 1, split[1] is "2", so enabled is
        // 2 and the result is 1, or 2 when isHD. With videoLevel 0 the entry is "1", giving 0, or
        // 1 when isHD. capability must be non-null here, and a non-numeric entry makes
        // Integer.parseInt throw NumberFormatException.
        int videoLevel = getVideoLevel();
        String capability = getCapability();
        int enabled = 0;
        String[] split = capability.split("-");
        // The entry is picked by videoLevel as a raw index, so it is read only when there are at
        // least two entries and the level is a valid index that is at most 2.
        if (split.length >= 2 && videoLevel >= 0 && videoLevel < split.length && videoLevel <= 2) {
            enabled = Integer.parseInt(split[videoLevel]);
        }
        // Without HD, an enabled value of 2 maps to 1 and anything else maps to 0; HD adds 1,
        // giving 1 or 2.
        return isHD ? (enabled == 2 ? 1 : 0) + 1 : enabled == 2 ? 1 : 0;
    }

    /**
     * Shared by all CameraInfo instances and keyed by camera ID. Entries stay until clearCache, so
     * a cached CameraInfoEx does not follow later changes to this object.
     */
    private static Map<String, CameraInfoEx> mCameraInfoExMap = new HashMap<>();

    /**
     * Returns the cached conversion for this camera ID when one exists; otherwise it builds one
     * from the current values and caches it. Two CameraInfo objects with the same ID therefore get
     * the same result, built from whichever was converted first.
     */
    public synchronized CameraInfoEx getCameraInfoEx() {
        // Without an ID there is no cache key, so null is returned and nothing is cached.
        if (TextUtils.isEmpty(realmGet$cameraId())) {
            return null;
        }
        CameraInfoEx cameraInfo = mCameraInfoExMap.get(realmGet$cameraId());
        if (cameraInfo == null) {
            cameraInfo = new CameraInfoEx();
            cameraInfo.setCameraId(getCameraId());
            cameraInfo.setDeviceSerial(getDeviceSerial());
            cameraInfo.setChannelNo(getChannelNo());
            cameraInfo.setChannelType(getChannelType());
            cameraInfo.setVoiceChannelNo(getVoiceChannelNo());

            cameraInfo.setName(getCameraName());
            cameraInfo.setBigThumbnailUrl(getBigThumbnailUrl());
            cameraInfo.setAdded(isAdded());
            cameraInfo.setAlarmCount(getAlarmCount());

            // Video level and capability are copied as stored, not as the value derived by
            // getStreamType.
            cameraInfo.setVideoLevel(getVideoLevel());
            cameraInfo.setCapability(getCapability());
            cameraInfo.setDefencePlanEnable(getDefencePlanEnable());

            cameraInfo.setPermission(getPermission());
            cameraInfo.setDefence(getDefence());               //是否布防
            cameraInfo.setStatus(getStatus());

            // These CameraInfoEx members are assigned directly rather than through setters.
            cameraInfo.isShared = getIsShared();
            cameraInfo.inviterName = getInviterName();
            cameraInfo.forceStreamType = getForceStreamType();

            cameraInfo.streamBizUrl = getStreamBizUrl();
            // Copies the raw ticket, so null stays null here, unlike getTicket, which returns "".
            cameraInfo.ticket = realmGet$ticket();

            cameraInfo.powerStatus = realmGet$powerStatus();

            // Without a device channel, the CameraInfoEx is cached with no channel set.
            if (getDeviceChannel() != null) {
                // The channel is rebuilt as the REST response type, and its device serial goes
                // into subSerial.
                com.videogo.restful.bean.resp.DeviceChannelInfo deviceChannel = new com.videogo.restful.bean.resp.DeviceChannelInfo();
                deviceChannel.setSubSerial(getDeviceChannel().realmGet$deviceSerial());
                deviceChannel.setChannelNo(getDeviceChannel().realmGet$channelNo());
                deviceChannel.setSignalStatus(getDeviceChannel().realmGet$signalStatus());
                deviceChannel.setChannelSerial(getDeviceChannel().realmGet$channelSerial());
                deviceChannel.setFirmwareVersion(getDeviceChannel().realmGet$firmwareVersion());
                deviceChannel.setFirmwareCode(getDeviceChannel().realmGet$firmwareCode());
                deviceChannel.setGlobalStatus(getDeviceChannel().realmGet$globalStatus());
                deviceChannel.setChannelDevType(getDeviceChannel().realmGet$channelDevType());
                deviceChannel.setPrivacyStatus(getDeviceChannel().realmGet$privacyStatus());
                // A null defence plan, week-plan list, time-plan list or switch list is left unset
                // on the copy; an empty list becomes an empty list.
                if (getDeviceChannel().getDefencePlan() != null) {
                    DefencePlanInfo defencePlanInfo = new DefencePlanInfo();
                    defencePlanInfo.setEnable(getDeviceChannel().getDefencePlan().getEnable());
                    defencePlanInfo.setSubSerial(getDeviceChannel().getDefencePlan().getDeviceSerial());
                    defencePlanInfo.setChannelNo(getDeviceChannel().getDefencePlan().getChannelNo());
                    if (getDeviceChannel().getDefencePlan().getWeekPlans() != null) {
                        List<WeekPlan> weekPlanList = new ArrayList<>();
                        // Week plans are copied in their original order, and each time range is
                        // copied as a begin and end pair.
                        for (com.videogo.pre.model.device.defence.WeekPlan weekPlan : getDeviceChannel().getDefencePlan().getWeekPlans()) {
                            WeekPlan weekPlanInfo = new WeekPlan();
                            weekPlanInfo.setWeekDay(weekPlan.getWeekDay());
                            if (weekPlan.getTimePlan() != null) {
                                List<TimePlanInfo> timePlanInfoList = new ArrayList<>();
                                for (TimePlan timePlan : weekPlan.getTimePlan()) {
                                    TimePlanInfo timePlanInfo = new TimePlanInfo();
                                    timePlanInfo.setBeginTime(timePlan.getBeginTime());
                                    timePlanInfo.setEndTime(timePlan.getEndTime());
                                    timePlanInfoList.add(timePlanInfo);
                                }
                                weekPlanInfo.setTimePlan(timePlanInfoList);
                            }
                            weekPlanList.add(weekPlanInfo);
                        }
                        defencePlanInfo.setWeekPlans(weekPlanList);
                    }
                    deviceChannel.setDefencePlan(defencePlanInfo);
                }
                if (getDeviceChannel().getSwitchStatus() != null) {
                    List<DeviceSwitchInfo> deviceSwitchInfoList = new ArrayList<>();
                    // Each switch entry keeps its serial, channel number, type and enable flag.
                    for (CameraSwitchStatus deviceSwitchStatus : getDeviceChannel().getSwitchStatus()) {
                        DeviceSwitchInfo deviceSwitchInfo = new DeviceSwitchInfo();
                        deviceSwitchInfo.setSubSerial(deviceSwitchStatus.realmGet$deviceSerial());
                        deviceSwitchInfo.setChannelNo(deviceSwitchStatus.realmGet$channelNo());
                        deviceSwitchInfo.setType(deviceSwitchStatus.realmGet$type());
                        deviceSwitchInfo.setEnable(deviceSwitchStatus.realmGet$enable());
                        deviceSwitchInfoList.add(deviceSwitchInfo);
                    }
                    deviceChannel.setSwitchStatus(deviceSwitchInfoList);
                }
                cameraInfo.setDeviceChannel(deviceChannel);
            }

            // Stored under the same ID used for the lookup, so the next call with this ID returns
            // this object without rebuilding it.
            mCameraInfoExMap.put(getCameraId(), cameraInfo);
        }
        return cameraInfo;
    }

    /**
     * Empties the cache for every camera, so the next getCameraInfoEx call on any instance
     * rebuilds from the current values.
     */
    public static void clearCache() {
        mCameraInfoExMap.clear();
    }

    /**
     * Plain field accessors required by CameraInfoRealmInterface; the public getters go through
     * them so that a proxy's overrides take effect.
     */
    @Override
    public boolean realmGet$added() {
        return added;
    }

    @Override
    public int realmGet$alarmCount() {
        return alarmCount;
    }

    @Override
    public String realmGet$bigThumbnailUrl() {
        return bigThumbnailUrl;
    }

    @Override
    public String realmGet$cameraId() {
        return cameraId;
    }

    @Override
    public String realmGet$cameraName() {
        return cameraName;
    }

    @Override
    public String realmGet$capability() {
        return capability;
    }

    @Override
    public int realmGet$channelNo() {
        return channelNo;
    }

    @Override
    public int realmGet$channelType() {
        return channelType;
    }

    @Override
    public int realmGet$defence() {
        return defence;
    }

    @Override
    public int realmGet$defencePlanEnable() {
        return defencePlanEnable;
    }

    @Override
    public DeviceChannelInfo realmGet$deviceChannel() {
        return deviceChannel;
    }

    @Override
    public String realmGet$deviceSerial() {
        return deviceSerial;
    }

    @Override
    public int realmGet$forceStreamType() {
        return forceStreamType;
    }

    @Override
    public String realmGet$inviterName() {
        return inviterName;
    }

    @Override
    public int realmGet$isShared() {
        return isShared;
    }

    @Override
    public int realmGet$permission() {
        return permission;
    }

    @Override
    public int realmGet$powerStatus() {
        return powerStatus;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$streamBizUrl() {
        return streamBizUrl;
    }

    @Override
    public String realmGet$ticket() {
        return ticket;
    }

    @Override
    public int realmGet$videoLevel() {
        return videoLevel;
    }

    @Override
    public int realmGet$voiceChannelNo() {
        return voiceChannelNo;
    }

    /**
     * Setters store the value as given, with no checks or conversion.
     */
    @Override
    public void realmSet$added(boolean added) {
        this.added = added;
    }

    @Override
    public void realmSet$alarmCount(int alarmCount) {
        this.alarmCount = alarmCount;
    }

    @Override
    public void realmSet$bigThumbnailUrl(String bigThumbnailUrl) {
        this.bigThumbnailUrl = bigThumbnailUrl;
    }

    @Override
    public void realmSet$cameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    @Override
    public void realmSet$cameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    @Override
    public void realmSet$capability(String capability) {
        this.capability = capability;
    }

    @Override
    public void realmSet$channelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    @Override
    public void realmSet$channelType(int channelType) {
        this.channelType = channelType;
    }

    @Override
    public void realmSet$defence(int defence) {
        this.defence = defence;
    }

    @Override
    public void realmSet$defencePlanEnable(int defencePlanEnable) {
        this.defencePlanEnable = defencePlanEnable;
    }

    @Override
    public void realmSet$deviceChannel(DeviceChannelInfo deviceChannel) {
        this.deviceChannel = deviceChannel;
    }

    @Override
    public void realmSet$deviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    @Override
    public void realmSet$forceStreamType(int forceStreamType) {
        this.forceStreamType = forceStreamType;
    }

    @Override
    public void realmSet$inviterName(String inviterName) {
        this.inviterName = inviterName;
    }

    @Override
    public void realmSet$isShared(int isShared) {
        this.isShared = isShared;
    }

    @Override
    public void realmSet$permission(int permission) {
        this.permission = permission;
    }

    @Override
    public void realmSet$powerStatus(int powerStatus) {
        this.powerStatus = powerStatus;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }

    @Override
    public void realmSet$streamBizUrl(String streamBizUrl) {
        this.streamBizUrl = streamBizUrl;
    }

    @Override
    public void realmSet$ticket(String ticket) {
        this.ticket = ticket;
    }

    @Override
    public void realmSet$videoLevel(int videoLevel) {
        this.videoLevel = videoLevel;
    }

    @Override
    public void realmSet$voiceChannelNo(int voiceChannelNo) {
        this.voiceChannelNo = voiceChannelNo;
    }
}
