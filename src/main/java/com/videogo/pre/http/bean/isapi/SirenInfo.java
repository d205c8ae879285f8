package com.videogo.pre.http.bean.isapi;

/**
 * One of a panel's sirens.
 */
public class SirenInfo extends IdInfo {
}
