package com.videogo.pre.biz.wishList;

import com.videogo.pre.model.wish.WishInfo;

import java.util.List;

import unnamed.RxObservable;

/**
 * Wish submission and paged wish listing.
 */
public interface IWishListBiz {

    RxObservable<Void> saveWish(String wish);

    RxObservable<List<WishInfo>> getWishList(int pageStart, int pageSize);
}
