/*
 * Shared by the siren, repeater and output module entries.
 */
package com.videogo.pre.http.bean.isapi;

/**
 * Base of a security-panel part (JSON): its id, and whether a physical part is enrolled under it.
 */
public class IdInfo {

    public int id;
    public boolean related;
}
