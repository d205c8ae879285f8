package com.videogo.pre.biz.wishList;

import com.videogo.pre.model.wish.WishInfo;

import java.util.List;

import rx.Observable;

/**
 * Wish submission and paged wish listing.
 */
public interface IWishListBiz {

    Observable<Void> saveWish(String wish);

    Observable<List<WishInfo>> getWishList(int pageStart, int pageSize);
}
