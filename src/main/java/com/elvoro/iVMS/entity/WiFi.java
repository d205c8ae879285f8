/*
 * Holds an SSID, password and encryption type in private fields.
 */
package com.elvoro.iVMS.entity;

public class WiFi {

    private String ssid = "";

    private String password = "";

    private int encryptionType = 0;

}
