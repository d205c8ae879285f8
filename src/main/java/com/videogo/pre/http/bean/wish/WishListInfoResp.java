/*
 * Holds the page's entries in wishlistInfos, one WishInfo per wish.
 */
package com.videogo.pre.http.bean.wish;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.model.wish.WishInfo;
import java.util.List;

/**
 * One page of the user's wish list.
 */
public class WishListInfoResp extends BaseResp {

    public List<WishInfo> wishlistInfos;
}
