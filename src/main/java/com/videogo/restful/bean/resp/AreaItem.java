/*
 * A read-only area entry, Serializable so it can be kept or passed whole. Its id, name and
 * telephone code have no setters and are filled outside this class.
 */
package com.videogo.restful.bean.resp;

import java.io.Serializable;

/**
 * An area (region) the user can log in to.
 */
public class AreaItem implements Serializable {

    private int id;

    private String name;

    private String telephoneCode;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTelephoneCode() {
        return telephoneCode;
    }
}
