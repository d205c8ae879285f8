/*
 * Rx contract for listing a device's weak camera users and opening weak-user access.
 */
package com.videogo.pre.biz.weakUser;

import com.videogo.pre.model.weakUser.WeakCameraUser;

import java.util.List;

import rx.Observable;

public interface IWeakUserBiz {
    Observable<List<WeakCameraUser>> weakUserList(String serialNo);

    Observable<Void> openWeakUser();
}
