/*
 * Holds the panel's outputs in a mutable list that starts empty, never null. find looks one up by
 * id.
 */
package com.videogo.pyronix.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A Pyronix panel's state as its controller keeps it: the panel's outputs.
 */
public class PyronixInfo {

    public List<PyroOutputInfo> outputs = new ArrayList<>();

    /**
     * A linear scan in list order: with duplicate ids the first entry wins, and an unknown id
     * returns null.
     */
    public PyroOutputInfo find(int outputId) {
        for (PyroOutputInfo output : outputs) {
            if (output.id == outputId) {
                return output;
            }
        }
        return null;
    }
}
