/*
 * Retrofit calls for AP-mode network setup: one reads the Wi-Fi networks a device sees, the other
 * sends a Wi-Fi configuration, both as ApiCall wrappers.
 */
package com.videogo.pre.http.api;

import com.videogo.pre.http.bean.device.ap.ApWifiConfigResp;
import com.videogo.pre.http.bean.device.ap.ApWifiListResp;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import unnamed.ApiCall;

/**
 * Ap配网相关接口
 */
public interface ApConfigApi {

    @GET("PreNetwork/SecurityAndAccessPoint?format=json")
    ApiCall<ApWifiListResp> getWifiList();

    /**
     * The body is a prebuilt RequestBody sent as-is, with the Authorization header and iv query
     * value supplied by the caller.
     */
    @PUT("PreNetwork/WifiConfig?format=json")
    ApiCall<ApWifiConfigResp> configWifi(
            @Header("Authorization") String auth,
            @Body RequestBody mRequestBody,
            @Query("iv") String iv
    );
}
