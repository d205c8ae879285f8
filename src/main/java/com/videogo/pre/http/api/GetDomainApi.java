/*
 * Observable-returning form POSTs that resolve an area's server domain and page through available
 * share domains by offset and limit.
 */
package com.videogo.pre.http.api;

import com.videogo.pre.http.bean.domain.DomainResp;
import com.videogo.pre.http.bean.domain.GetShareDeviceResp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Both paths start with a slash, so Retrofit resolves them from the host root rather than under
 * the base URL's path.
 */
public interface GetDomainApi {
    /**
     * 查询域名
     */
    @FormUrlEncoded
    @POST("/api/area/domain")
    Observable<DomainResp> getServerDomain(@Field("areaId") int areaId);

    /**
     * 获取可用分享端列表
     */
    @FormUrlEncoded
    @POST("/api/domain/share/list")
    Observable<GetShareDeviceResp> getShareDevice(@Field("offset") int offset,
                                                    @Field("limit") int limit);

}
