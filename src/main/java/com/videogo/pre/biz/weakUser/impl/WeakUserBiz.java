/*
 * Runs the weak-user operations as Rx observables. The user list comes from a WeakApi built on the
 * domain Retrofit client and is unwrapped to its list field, while opening weak-user access runs a
 * guest-enable check and reports only completion. Both return cold observables, so no request
 * starts until a subscriber arrives.
 */
package com.videogo.pre.biz.weakUser.impl;

import com.videogo.pre.biz.weakUser.IWeakUserBiz;
import com.videogo.pre.http.api.WeakApi;
import com.videogo.pre.http.bean.weakUser.WeakUserListResp;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.pre.model.weakUser.WeakCameraUser;

import java.util.List;

import unnamed.AreaLoginRepository;
import rx.functions.Func1;
import unnamed.LocalInfo;
import unnamed.Logger;
import rx.Observable;
import rx.Subscriber;

public class WeakUserBiz implements IWeakUserBiz {
    /**
     * Singleton read for the session id, which is taken each time weakUserList is called, so an
     * observable built before a login change keeps the old id.
     */
    private LocalInfo mLocalInfo = LocalInfo.getInstance();

    @Override
    public Observable<List<WeakCameraUser>> weakUserList(String serialNo) {
        return RetrofitFactory.getDomainRetrofit()
                .create(WeakApi.class)
                .weakUserList(serialNo, mLocalInfo.getSessionId()).map(new Func1<WeakUserListResp, List<WeakCameraUser>>() {
                    @Override
                    public List<WeakCameraUser> call(WeakUserListResp resp) {
                        // Callers receive only this field of the response, not the rest of
                        // WeakUserListResp.
                        return resp.weakCameraUserList;
                    }
                });
    }

    @Override
    public Observable<Void> openWeakUser() {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> rxSubscriber) {
                try {
                    // This runs synchronously on the subscribing thread when a subscriber
                    // attaches.
                    AreaLoginRepository.checkGuestEnable().remote();
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error("WeakUserBiz", e.getMessage());
                }
                // Reached on both success and exception, so every subscriber gets one null item
                // and completion and cannot tell a failed check from a passed one.
                rxSubscriber.onNext(null);
                rxSubscriber.onCompleted();
            }
        });
    }
}
