/*
 * Holds one device channel's arm/disarm schedule as a Realm model that is also parcelled and sent
 * as JSON through toJson. The primary key is built from the serial and the channel number. The
 * two-argument constructor and the serial and channel setters rebuild it, so key, serial and
 * channel stay in step unless setKey or the realmSet$ methods are used directly. A plan owns a
 * list of WeekPlan entries, each holding TimePlan ranges, and toJson walks both levels. The
 * realmGet$/realmSet$ methods read and write the plain fields, and the getters, the DAO and the
 * parceller all go through them.
 */
package com.videogo.pre.model.device.defence;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

import unnamed.DefencePlanRealmProxyInterface;
import io.realm.annotations.RealmClass;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * 布撤防类
 */
@Parcel
@RealmClass
public class DefencePlan implements RealmModel, DefencePlanRealmProxyInterface {

    /**
     * Unique per device channel in the database: with serial "S1" and channel 2, generateKey gives
     * "S1-2". The no-arg constructor leaves it null until a setter or setKey fills it.
     */
    @PrimaryKey
    String key; //数据库主键  这里使用deviceSerial+channelNo

    /**
     * 设备序列号
     */
    @SerializedName("subSerial")
    String deviceSerial;

    /**
     * 通道号
     */
    int channelNo;

    /**
     * 布防计划开关
     */
    int enable;

    /**
     * 布防计划,week-day
     */
    RealmList<WeekPlan> weekPlans;

    /**
     * Serial and channel are set before generateKey runs, so the key reflects both given values.
     */
    public DefencePlan(String deviceSerial, int channelNo) {
        // 代理对象需先完成初始化
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).injectObjectContext();
        }
        realmSet$deviceSerial(deviceSerial);
        realmSet$channelNo(channelNo);
        generateKey();
    }

    private void generateKey(){
        // String concatenation turns a null serial into the text null, e.g. "null-0". The channel
        // is 0 if never set, so setDeviceSerial("S1") on a fresh plan gives "S1-0".
        realmSet$key(realmGet$deviceSerial() + "-" + realmGet$channelNo());
    }

    public DefencePlan() {
        // 代理对象需先完成初始化
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).injectObjectContext();
        }
    }

    public String getKey() {
        return realmGet$key();
    }

    /**
     * Sets the key alone, without checking it against serial and channel; the next setDeviceSerial
     * or setChannelNo overwrites it.
     */
    public void setKey(String key) {
        realmSet$key(key);
    }

    public String getDeviceSerial() {
        return realmGet$deviceSerial();
    }

    public void setDeviceSerial(String deviceSerial) {
        realmSet$deviceSerial(deviceSerial);
        generateKey();
    }

    public int getChannelNo() {
        return realmGet$channelNo();
    }

    public void setChannelNo(int channelNo) {
        realmSet$channelNo(channelNo);
        generateKey();
    }

    public int getEnable() {
        return realmGet$enable();
    }

    public void setEnable(int enable) {
        realmSet$enable(enable);
    }

    public List<WeekPlan> getWeekPlans() {
        return realmGet$weekPlans();
    }

    public void setWeekPlans(RealmList<WeekPlan> weekPlans) {
        realmSet$weekPlans(weekPlans);
    }

    /**
     * 转换为布防计划的JSON字符串
     */
    public String toJson() {
        // Builds an object of the form
        // {"CN":channel,"EL":enable,"SS":serial,"WP":[{"TP":[{"BT":begin,"ET":end}],"WD":day}]}.
        // For example, one week plan for day 0 with one range gives a WP array holding one object
        // whose TP array has one entry.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CN", getChannelNo());
            jsonObject.put("EL", realmGet$enable());
            jsonObject.put("SS", realmGet$deviceSerial());
            JSONArray jsonArray = new JSONArray();
            // A missing week-plan list is written out as "WP":[] without changing the model.
            for (WeekPlan weekPlan : realmGet$weekPlans() == null ? new RealmList<WeekPlan>() : (RealmList<WeekPlan>) realmGet$weekPlans()) {
                JSONObject jsonObject1 = new JSONObject();
                JSONArray jsonArray1 = new JSONArray();
                // A week plan without a time list is given an empty one here, so toJson changes
                // the model as a side effect and that day is written with "TP":[].
                if (weekPlan.getTimePlan() == null) {
                    weekPlan.setTimePlan(new RealmList<TimePlan>());
                }
                for (TimePlan timePlan : weekPlan.getTimePlan()) {
                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("BT", timePlan.getBeginTime());
                    jsonObject2.put("ET", timePlan.getEndTime());
                    jsonArray1.put(jsonObject2);
                }
                jsonObject1.put("TP", jsonArray1);
                jsonObject1.put("WD", weekPlan.getWeekDay());
                jsonArray.put(jsonObject1);
            }
            jsonObject.put("WP", jsonArray);

        } catch (JSONException e) {
            // On a JSONException the trace is printed and the object built so far is still
            // returned, so the output can lack the keys that come later.
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    @Override
    public int realmGet$channelNo() {
        return channelNo;
    }

    @Override
    public String realmGet$deviceSerial() {
        return deviceSerial;
    }

    @Override
    public int realmGet$enable() {
        return enable;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public RealmList realmGet$weekPlans() {
        return weekPlans;
    }

    @Override
    public void realmSet$channelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    @Override
    public void realmSet$deviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    @Override
    public void realmSet$enable(int enable) {
        this.enable = enable;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public void realmSet$weekPlans(RealmList weekPlans) {
        this.weekPlans = weekPlans;
    }
}
