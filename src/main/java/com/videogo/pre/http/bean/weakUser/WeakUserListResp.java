/*
 * Holds the camera's guest users in weakCameraUserList, one WeakCameraUser per entry.
 */
package com.videogo.pre.http.bean.weakUser;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.model.weakUser.WeakCameraUser;
import java.util.List;

/**
 * Guest users of a camera.
 */
public class WeakUserListResp extends BaseResp {

    public List<WeakCameraUser> weakCameraUserList;
}
