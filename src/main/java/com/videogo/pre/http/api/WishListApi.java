/*
 * Retrofit declarations for saving a wish and paging through saved ones; both return RxJava
 * Observables.
 */
package com.videogo.pre.http.api;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.http.bean.wish.WishListInfoResp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The user's wish list (feature requests).
 */
public interface WishListApi {

    @FormUrlEncoded
    @POST("api/wishlist/save")
    Observable<BaseResp> saveWish(@Field("wish") String wish);

    /**
     * pageStart and pageSize go as integer form fields and choose the page the server returns.
     */
    @FormUrlEncoded
    @POST("api/wishlist/list")
    Observable<WishListInfoResp> getWishLists(@Field("pageStart") int pageStart,
                                              @Field("pageSize") int pageSize);
}
