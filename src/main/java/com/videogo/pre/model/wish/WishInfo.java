package com.videogo.pre.model.wish;

/**
 * One wish of the user's wish list.
 */
public class WishInfo {
}
