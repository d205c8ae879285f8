package com.videogo.pre.http.api;

import com.videogo.pre.http.bean.share.ShareCountResp;

import retrofit2.http.POST;

import rx.Observable;

/**
 * Device sharing.
 */
public interface ShareApi {

    /** Number of shares waiting for the user's answer. */
    @POST("api/share/count")
    Observable<ShareCountResp> getShareCount();
}
