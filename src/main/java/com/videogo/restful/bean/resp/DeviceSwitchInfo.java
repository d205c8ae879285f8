package com.videogo.restful.bean.resp;

/** One switch of a device: its type (1 alarm, 3 light, ...) and whether it is on. */
public class DeviceSwitchInfo {
    private int type;
    private boolean enable;

    public int getType() {
        return type;
    }

    public boolean isEnable() {
        return enable;
    }
}
