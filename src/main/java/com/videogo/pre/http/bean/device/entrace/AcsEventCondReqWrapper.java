/*
 * Gives the search condition its required outer JSON key.
 */
package com.videogo.pre.http.bean.device.entrace;

/**
 * The JSON body of an access-event search: {"AcsEventCond": {...}}.
 */
public class AcsEventCondReqWrapper {

    /**
     * The field name is the JSON key.
     */
    public AcsEventCondReq AcsEventCond;

    public AcsEventCondReqWrapper(AcsEventCondReq cond) {
        this.AcsEventCond = cond;
    }
}
