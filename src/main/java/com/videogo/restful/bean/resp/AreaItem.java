package com.videogo.restful.bean.resp;

/**
 * An area (region) the user can log in to.
 */
public class AreaItem {

    private int id;

    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
