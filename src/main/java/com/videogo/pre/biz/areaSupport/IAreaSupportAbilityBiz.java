package com.videogo.pre.biz.areaSupport;

import rx.Observable;

/**
 * What the area of the account supports.
 */
public interface IAreaSupportAbilityBiz {

    /** Whether devices bound to another account can be unbound in this area. */
    Observable<Boolean> isSupportUnbindDevice();
}
