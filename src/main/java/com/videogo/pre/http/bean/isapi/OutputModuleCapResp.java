package com.videogo.pre.http.bean.isapi;

/**
 * The ids a panel offers for its output modules (relays).
 */
public class OutputModuleCapResp extends IdCap {
}
