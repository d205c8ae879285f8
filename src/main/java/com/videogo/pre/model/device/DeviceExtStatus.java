/*
 * Holds one device's extended status as a Realm row keyed by deviceSerial, which can also be
 * filled from JSON and passed through Parceler. Every getter and setter goes through the
 * realmGet$/realmSet$ accessors rather than the fields, because a Realm proxy subclass overrides
 * those accessors to read and write its stored row. Both constructors set the same defaults, so
 * values never supplied later stay at opentime 5 and -1 for funcKeyEnable, warnToneDelayTime and
 * doorDskLoadStatus. getBatteryValue is the only method that derives a value, by parsing
 * batteryWorkStatus as JSON.
 */
package com.videogo.pre.model.device;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import unnamed.DoorLockRealmInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * 设备扩展的状态
 *
 */
@RealmClass
@Parcel
public class DeviceExtStatus implements RealmModel, DoorLockRealmInterface {
    /**
     * deviceSerial is the Realm primary key, so it must be unique among stored rows, and
     * DeviceExtStatusDao uses it as its key field.
     */
    @PrimaryKey
    String deviceSerial;

    /**
     * These annotations bind the fields to the JSON keys shown for Gson; fields without one are
     * read and written under their own names.
     */
    @SerializedName("ACS_DoorStatus")
    int doorStatus;
    @SerializedName("ACS_Passwd")
    int passwd;
    @SerializedName("ACS_Opentime")
    int opentime;

    String lockNum;//门锁序列号

    int funcKeyEnable;//功能键使能状态
    int warnToneDelayTime;//告警音延时时间值
    @SerializedName("Battery_WorkStatus")
    String batteryWorkStatus;
    int callingenable;
    int doorDskLoadStatus;


    /**
     * When Gson or the parcel reader builds an object through this constructor, any value it does
     * not set keeps these defaults; the int fields not listed start at 0 and the strings at null.
     */
    public DeviceExtStatus(){
        // The proxy's context is injected before any accessor runs, as the calls below go through
        // accessors a proxy overrides.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).injectObjectContext();
        }
        realmSet$opentime(5);
        realmSet$funcKeyEnable(-1);
        realmSet$warnToneDelayTime(-1);
        realmSet$doorDskLoadStatus(-1);
    }

    /**
     * Same defaults as the no-argument constructor, plus the primary key, which is kept as given
     * even when null.
     */
    public DeviceExtStatus(String deviceSerial){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).injectObjectContext();
        }
        realmSet$opentime(5);
        realmSet$funcKeyEnable(-1);
        realmSet$warnToneDelayTime(-1);
        realmSet$doorDskLoadStatus(-1);
        realmSet$deviceSerial(deviceSerial);
    }

    public String getDeviceSerial() {
        return realmGet$deviceSerial();
    }

    public void setDeviceSerial(String deviceSerial) {
        realmSet$deviceSerial(deviceSerial);
    }

    public int getDoorStatus() {
        return realmGet$doorStatus();
    }

    public void setDoorStatus(int doorStatus) {
        realmSet$doorStatus(doorStatus);
    }

    public int getPasswd() {
        return realmGet$passwd();
    }

    public void setPasswd(int passwd) {
        realmSet$passwd(passwd);
    }

    public int getOpentime() {
        return realmGet$opentime();
    }

    public void setOpentime(int opentime) {
        realmSet$opentime(opentime);
    }

    public String getLockNum() {
        return realmGet$lockNum();
    }

    public void setLockNum(String lockNum) {
        realmSet$lockNum(lockNum);
    }

    public int getFuncKeyEnable() {
        return realmGet$funcKeyEnable();
    }

    public void setFuncKeyEnable(int funcKeyEnable) {
        realmSet$funcKeyEnable(funcKeyEnable);
    }

    public int getWarnToneDelayTime() {
        return realmGet$warnToneDelayTime();
    }

    public void setWarnToneDelayTime(int warnToneDelayTime) {
        realmSet$warnToneDelayTime(warnToneDelayTime);
    }

    public String getBatteryWorkStatus() {
        return realmGet$batteryWorkStatus();
    }

    public void setBatteryWorkStatus(String batteryWorkStatus) {
        realmSet$batteryWorkStatus(batteryWorkStatus);
    }

    public int getCallingenable() {
        return realmGet$callingenable();
    }

    public void setCallingenable(int callingenable) {
        realmSet$callingenable(callingenable);
    }

    public int getDoorDskLoadStatus() {
        return realmGet$doorDskLoadStatus();
    }

    public void setDoorDskLoadStatus(int doorDskLoadStatus) {
        realmSet$doorDskLoadStatus(doorDskLoadStatus);
    }

    // batteryWorkStatus 为 JSON，取其中的 KeepAlive 值，为空或解析失败时返回 -1
    public int getBatteryValue(){
        // Example: {"KeepAlive":80} gives 80, {"Level":3} gives -1 through optInt's default, and
        // text such as abc throws JSONException and also gives -1, so callers cannot tell missing,
        // empty and malformed data apart.
        if (TextUtils.isEmpty(realmGet$batteryWorkStatus())) return -1;
        try {
            JSONObject object = new JSONObject(realmGet$batteryWorkStatus());
            return object.optInt("KeepAlive",  -1);
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public String realmGet$batteryWorkStatus() {
        return batteryWorkStatus;
    }

    @Override
    public int realmGet$callingenable() {
        return callingenable;
    }

    @Override
    public String realmGet$deviceSerial() {
        return deviceSerial;
    }

    @Override
    public int realmGet$doorDskLoadStatus() {
        return doorDskLoadStatus;
    }

    @Override
    public int realmGet$doorStatus() {
        return doorStatus;
    }

    @Override
    public int realmGet$funcKeyEnable() {
        return funcKeyEnable;
    }

    @Override
    public String realmGet$lockNum() {
        return lockNum;
    }

    @Override
    public int realmGet$opentime() {
        return opentime;
    }

    @Override
    public int realmGet$passwd() {
        return passwd;
    }

    @Override
    public int realmGet$warnToneDelayTime() {
        return warnToneDelayTime;
    }

    @Override
    public void realmSet$batteryWorkStatus(String batteryWorkStatus) {
        this.batteryWorkStatus = batteryWorkStatus;
    }

    @Override
    public void realmSet$callingenable(int callingenable) {
        this.callingenable = callingenable;
    }

    @Override
    public void realmSet$deviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    @Override
    public void realmSet$doorDskLoadStatus(int doorDskLoadStatus) {
        this.doorDskLoadStatus = doorDskLoadStatus;
    }

    @Override
    public void realmSet$doorStatus(int doorStatus) {
        this.doorStatus = doorStatus;
    }

    @Override
    public void realmSet$funcKeyEnable(int funcKeyEnable) {
        this.funcKeyEnable = funcKeyEnable;
    }

    @Override
    public void realmSet$lockNum(String lockNum) {
        this.lockNum = lockNum;
    }

    @Override
    public void realmSet$opentime(int opentime) {
        this.opentime = opentime;
    }

    @Override
    public void realmSet$passwd(int passwd) {
        this.passwd = passwd;
    }

    @Override
    public void realmSet$warnToneDelayTime(int warnToneDelayTime) {
        this.warnToneDelayTime = warnToneDelayTime;
    }
}
