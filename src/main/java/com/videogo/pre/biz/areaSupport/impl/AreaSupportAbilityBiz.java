/*
 * Reduces the server's domain record for the current area to one flag telling whether devices may
 * be unbound there.
 */
package com.videogo.pre.biz.areaSupport.impl;

import com.videogo.pre.biz.areaSupport.IAreaSupportAbilityBiz;
import com.videogo.pre.http.api.GetDomainApi;
import com.videogo.pre.http.bean.domain.DomainResp;
import com.videogo.pre.http.core.RetrofitFactory;

import rx.Observable;
import rx.functions.Func1;
import unnamed.AreaStore;

/**
 * Asks the server about the account's current area.
 */
public class AreaSupportAbilityBiz implements IAreaSupportAbilityBiz {

    @Override
    public Observable<Boolean> isSupportUnbindDevice() {
        // The area id is read from AreaStore when this method runs, not when the Observable is
        // subscribed, so a later area change needs a new call.
        return RetrofitFactory.getDomainRetrofit().create(GetDomainApi.class)
                .getServerDomain(AreaStore.getAreaId())
                .map(new Func1<DomainResp, Boolean>() {
                    @Override
                    public Boolean call(DomainResp resp) {
                        return resp.supportUnbindDevice;
                    }
                });
    }
}
