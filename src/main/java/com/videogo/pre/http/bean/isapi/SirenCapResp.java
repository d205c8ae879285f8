package com.videogo.pre.http.bean.isapi;

/**
 * The ids a panel offers for its sirens.
 */
public class SirenCapResp extends IdCap {
}
