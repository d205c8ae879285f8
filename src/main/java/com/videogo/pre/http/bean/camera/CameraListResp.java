/*
 * Response bean that adds a public list of CameraInfo objects to BaseResp.
 */
package com.videogo.pre.http.bean.camera;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.model.camera.CameraInfo;

import java.util.List;

/**
 * 手机相机列表
 */

public class CameraListResp extends BaseResp {

    public List<CameraInfo> cameraInfos;
}
