package com.videogo.pre.http.bean.isapi;

/**
 * One of a panel's repeaters (zone extenders).
 */
public class RepeaterInfo extends IdInfo {
}
