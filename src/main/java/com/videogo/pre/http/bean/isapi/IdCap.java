/*
 * Holds one id range, min and max, shared by the siren, repeater and output module capability
 * answers.
 */
package com.videogo.pre.http.bean.isapi;

/**
 * Base of the capability answers (JSON) that bound the ids a security-panel part may take.
 */
public class IdCap {

    public Range id;

    public static class Range {
        public int min;
        public int max;
    }
}
