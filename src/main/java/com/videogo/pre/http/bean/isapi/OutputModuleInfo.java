package com.videogo.pre.http.bean.isapi;

/**
 * One of a panel's output modules (relays).
 */
public class OutputModuleInfo extends IdInfo {
}
