/*
 * Retrofit calls for server configuration: P2P settings, system info and gray configuration, each
 * returned as an ApiCall.
 */
package com.videogo.pre.http.api;

import com.videogo.pre.http.bean.config.GrayConfigResp;
import com.videogo.pre.http.bean.config.P2PConfigInfoResp;
import com.videogo.pre.http.bean.config.ServerInfoResp;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import unnamed.ApiCall;

public interface ConfigApi {
    /**
     * A POST that sends no body or form fields.
     */
    @POST("api/p2p/configurations")
    ApiCall<P2PConfigInfoResp> getP2PConfigInfo();

    @GET("v3/configurations/system/info")
    ApiCall<ServerInfoResp> getServerInfo();

    /**
     * grayTypes goes out as one query value.
     */
    @GET("v3/configurations/gray/info")
    ApiCall<GrayConfigResp> getGrayConfig(@Query("grayTypes") String grayTypes);

}
