/*
 * Records local captures in the image content provider and keeps rows in step with file moves and
 * deletions, matching rows by exact filePath. insertImage delegates to insertImageRecord, which
 * also registers the file with ImageDbWriter before inserting.
 */
package com.videogo.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.videogo.filesmgt.Image;
import com.videogo.pre.model.user.UserInfo;

import java.util.Calendar;

import unnamed.AreaRequestParams;
import unnamed.ImageDbWriter;
import unnamed.Logger;

public class DatabaseUtil {

    private static String logTag = "DatabaseUtil";

    private static final String[] imageColumns = new String[] {"_id", "deviceID", "cloudfileId", "channelNo", "filePath", "thumbPath" };

    /**
     * 插入本地抓拍图片数据
     */
    public static Uri insertImage(Context context, String cameraId, String deviceSerial, Calendar date, String filePath, String thumbPath, int type) {
        return insertImageRecord(context, cameraId, deviceSerial, date, filePath, thumbPath, type);
    }

    /**
     * 插入一条数据
     */
    private static Uri insertImageRecord(Context context, String cameraId, String deviceSerial, Calendar date, String filePath, String thumbPath, int type) {
        ImageDbWriter writer = new ImageDbWriter(context);

        String extension = "jpg";
        // Type 0 is recorded as "jpg"; any other type as "mp4".
        if (type != 0) {
            extension = "mp4";
        }
        writer.filePath = filePath;
        writer.fileType = extension;
        writer.connection.connect();

        ContentValues values = new ContentValues(8);
        values.put("cameraID", cameraId);
        values.put("deviceID", deviceSerial);
        // Missing values get fixed defaults: osdTime 0 without a date, an empty user name without
        // user info, and new rows start with downloadComplete 0, channelNo 0 and no cloudfileId.
        values.put("osdTime", date != null ? date.getTimeInMillis() : 0L);
        values.put("type", type);
        values.put("filePath", filePath);
        values.put("thumbPath", thumbPath);
        UserInfo userInfo = AreaRequestParams.getUserInfo();
        values.put("user", userInfo != null ? userInfo.getUsername() : "");
        values.put("downloadComplete", 0);
        values.put("channelNo", 0);
        values.put("cloudfileId", (String) null);

        try {
            // Any provider failure is logged and turned into a null Uri rather than thrown.
            return context.getContentResolver().insert(Image.Columns.CONTENT_URI, values);
        } catch (Exception e) {
            Logger.error(logTag, "insertImageDatabase: " + e);
        }
        return null;
    }

    /**
     * 更新图片路径
     */
    public static int updateImagePath(Context context, String oldFilePath, String newFilePath) {
        ContentValues imgVlue = new ContentValues(8);
        imgVlue.put("filePath", newFilePath);
        imgVlue.put("downloadComplete", 0);
        // Rewrites every row with the old path, resets downloadComplete to 0 and returns the count
        // changed. A null path becomes the text "null" through String.valueOf, so it matches only
        // a row storing that text.
        int result = context.getContentResolver().update(Image.Columns.CONTENT_URI, imgVlue, "filePath = ?", new String[] {String.valueOf(oldFilePath)});
        return result;
    }

    /**
     * 删除本地相册的记录
     */
    public static int deleteImage(Context context, String filePath) {
        int result = context.getContentResolver().delete(Image.Columns.CONTENT_URI, "filePath = ?", new String[] {String.valueOf(filePath)});
        Logger.info(logTag, "delete image:" + String.valueOf(result));
        return result;
    }
}
