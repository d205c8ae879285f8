/*
 * Helpers that map a device's model to a numeric camera type code and compare two timestamp
 * strings.
 */
package com.videogo.cameralist;

import android.text.TextUtils;

import com.videogo.device.DeviceCategory;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraUtil {
    /**
     * Valid means non-null and not OTHER.
     */
    public static boolean isValidModel(DeviceModel model) {
        return model != null && model != DeviceModel.OTHER;
    }


    /**
     * Checks run in order, so a "CS-" camera gets 1 before its category is looked at. Categories
     * map as DVR 2, video or alarm box 3, NVR 4 and router 5. A null device, a null model or any
     * other model gets 6.
     */
    public static int getCameraType(DeviceInfoEx deviceInfo){
        if(deviceInfo == null){
            return 6;
        }
        DeviceModel deviceModel = deviceInfo.getDeviceModel();
        if(deviceModel == null){
           return 6;
        }
        if(deviceModel.isCamera() && deviceModel.getKey()[0].startsWith("CS-")){
            return 1;
        }else if(deviceModel.getCategory() == DeviceCategory.DIGITAL_VIDEO_RECORDER){
            return 2;
        }else if(deviceModel.getCategory() == DeviceCategory.VIDEO_BOX || deviceModel.getCategory() == DeviceCategory.ALARM_BOX){
            return 3;
        }else if(deviceModel.getCategory() == DeviceCategory.NETWORK_VIDEO_RECORDER){
            return 4;
        }else if(deviceModel.getCategory() == DeviceCategory.ROUTER){
            return 5;
        }else{
            return 6;
        }
    }

    /**
     * Returns 1 when time1 is earlier than time2, -1 when it is later, and 0 when the two are
     * equal, either one is empty, or either fails to parse as "yyyy-MM-dd HH:mm:ss".
     */
    public static int compareTime(String time1, String time2){
        if(TextUtils.isEmpty(time1) || TextUtils.isEmpty(time2)) {
            return 0;
        } else {
            // SimpleDateFormat is not thread-safe, so each call builds its own instead of sharing
            // one.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            Date date = null;
            Date date1 = null;
            int i = 0;
            try {
                date = format.parse(time1);
                date1 = format.parse(time2);
            }
            catch(ParseException e){
                e.printStackTrace();
            }
            if(date == null || date1 == null){
                i = 0;
            }else if(date.getTime() != date1.getTime()) {
                if(date.getTime() < date1.getTime()) {
                    i = 1;
                }else{
                    i = -1;
                }
            }
            return i;
        }
    }
}
