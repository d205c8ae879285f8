/*
 * Retrofit declaration of the rating call, returning an RxJava Observable directly rather than an
 * ApiCall.
 */
package com.videogo.pre.http.api;

import com.videogo.pre.http.bean.BaseRespV3;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/** The user's rating of the app (the rating dialog of the camera list). */
public interface UserRatingApi {

    /**
     * Both scores go as integer form fields with no range check here.
     */
    @FormUrlEncoded
    @POST("v3/users/rating")
    Observable<BaseRespV3> commitUserRating(@Field("experience") int experience,
                                            @Field("performance") int performance);
}
