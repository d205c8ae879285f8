/*
 * Posts the two rating scores through UserRatingApi on the secondary-domain Retrofit.
 */
package com.videogo.pre.biz.user.impl;

import com.videogo.pre.biz.user.IUserRatingBiz;
import com.videogo.pre.http.api.UserRatingApi;
import com.videogo.pre.http.core.RetrofitFactory;

import rx.Observable;
import rx.schedulers.Schedulers;

public class UserRatingBiz implements IUserRatingBiz {

    @Override
    public Observable<Object> commitUserRating(int experience, int performance) {
        // The typed map only widens the response to Object for the interface;
        // subscribeOn(Schedulers.io()) moves the request off the subscribing thread.
        return RetrofitFactory.getSecondaryDomainRetrofit().create(UserRatingApi.class)
                .commitUserRating(experience, performance)
                .<Object>map(resp -> resp)
                .subscribeOn(Schedulers.io());
    }
}
