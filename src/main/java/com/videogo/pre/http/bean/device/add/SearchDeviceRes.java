/*
 * Older-style response bean of a device search.
 */
package com.videogo.pre.http.bean.device.add;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.restful.bean.resp.SearchDevice;

/**
 * Result of searching a device before adding it. responseCode is filled by the caller from resultCode.
 */
public class SearchDeviceRes extends BaseResp {

    /**
     * The server's code as text, as for other older endpoints.
     */
    public String resultCode;

    /**
     * 0 until the caller fills it.
     */
    public int responseCode;

    public int availableChannelCount;

    /** The device found. */
    public SearchDevice searchDevice;
}
