package com.videogo.pre.http.bean.device;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.model.camera.CameraInfo;
import com.videogo.pre.model.device.DeviceInfo;
import com.videogo.pre.model.device.DeviceSecretKey;

import java.util.List;
import java.util.Map;

/**
 * 获取直连设备列表
 */
public class DeviceListResp extends BaseResp {

    /** 设备信息集合 */
    public List<DeviceInfo> deviceInfos;
    /** 加密秘钥 */
    public Map<String, DeviceSecretKey> keys;
    /** 获取最新分享设备结束标志 */
    public boolean stop = true;
    /** 手机相机列表 */
    public List<CameraInfo> cameraInfos;
}
