/*
 * Reads the guest-account switch from the domain server and hands on only its guest flag.
 */
package com.videogo.pre.biz.guest.impl;

import com.videogo.pre.biz.guest.IGuestBiz;
import com.videogo.pre.http.api.GuestApi;
import com.videogo.pre.http.bean.guest.GuestEnableResp;
import com.videogo.pre.http.core.RetrofitFactory;

import rx.Observable;
import rx.functions.Func1;

/**
 * Asks the domain server whether guest accounts are enabled.
 */
public class GuestBiz implements IGuestBiz {

    @Override
    public Observable<Boolean> getEnable() {
        // toObservable converts what GuestApi returns into the Observable IGuestBiz promises; the
        // API proxy is built anew on every call.
        return RetrofitFactory.getDomainRetrofit().create(GuestApi.class).getEnable().toObservable()
                .map(new Func1<GuestEnableResp, Boolean>() {
                    @Override
                    public Boolean call(GuestEnableResp resp) {
                        return resp.guest;
                    }
                });
    }
}
