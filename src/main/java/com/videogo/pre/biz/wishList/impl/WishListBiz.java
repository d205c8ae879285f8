/*
 * Wraps the wish-list HTTP endpoints in Rx observables built on the domain Retrofit client. Each
 * raw response is reduced to what callers need: nothing for a saved wish, and the info list for a
 * page of wishes.
 */
package com.videogo.pre.biz.wishList.impl;

import com.videogo.pre.biz.wishList.IWishListBiz;
import com.videogo.pre.http.api.WishListApi;
import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.http.bean.wish.WishListInfoResp;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.pre.model.wish.WishInfo;

import java.util.List;

import rx.functions.Func1;
import rx.Observable;

public class WishListBiz implements IWishListBiz {


    @Override
    public Observable<Void> saveWish(String wish) {
        return RetrofitFactory.getDomainRetrofit()
                .create(WishListApi.class)
                .saveWish(wish).map(new Func1<BaseResp, Void>() {
                    @Override
                    public Void call(BaseResp resp) {
                        // The BaseResp is dropped and null emitted, so no status field in it is
                        // checked here.
                        return null;
                    }
                });
    }

    @Override
    public Observable<List<WishInfo>> getWishList(int pageStart, int pageSize) {
        // pageStart and pageSize are passed through unchanged; this method does no paging
        // arithmetic.
        return RetrofitFactory.getDomainRetrofit()
                .create(WishListApi.class)
                .getWishLists(pageStart, pageSize).map(new Func1<WishListInfoResp, List<WishInfo>>() {
                    @Override
                    public List<WishInfo> call(WishListInfoResp resp) {
                        return resp.wishlistInfos;
                    }
                });
    }
}
