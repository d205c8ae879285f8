package com.videogo.pre.http.bean.isapi;

/**
 * The ids a panel offers for its repeaters (zone extenders).
 */
public class RepeaterCapResp extends IdCap {
}
