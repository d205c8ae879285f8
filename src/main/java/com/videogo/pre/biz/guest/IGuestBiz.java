package com.videogo.pre.biz.guest;

import rx.Observable;

/**
 * Guest (no-login) accounts.
 */
public interface IGuestBiz {

    /** Whether guest accounts are enabled in the current area. */
    Observable<Boolean> getEnable();
}
