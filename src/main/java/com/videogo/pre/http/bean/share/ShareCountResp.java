/*
 * Carries the pending share count as one int beside the base answer.
 */
package com.videogo.pre.http.bean.share;

import com.videogo.pre.http.bean.BaseResp;

/**
 * Number of pending shares.
 */
public class ShareCountResp extends BaseResp {

    public int count;
}
