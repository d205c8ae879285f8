package com.videogo.pre.biz.weakUser;

import com.videogo.pre.model.weakUser.WeakCameraUser;

import java.util.List;

import unnamed.RxObservable;

/**
 * Weak-user (guest) operations, each returned as a deferred observable.
 */
public interface IWeakUserBiz {
    RxObservable<List<WeakCameraUser>> weakUserList(String serialNo);

    RxObservable<Void> openWeakUser();
}
