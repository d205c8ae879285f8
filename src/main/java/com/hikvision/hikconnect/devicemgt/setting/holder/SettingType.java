package com.hikvision.hikconnect.devicemgt.setting.holder;

/**
 * The rows of the device settings screen.
 */
public enum SettingType {
    /** How long the door stays open after an open command. */
    TYPE_DOOR_OPEN,
    /** The door's remote-control password. */
    TYPE_ENTRANCE_MODIFY_PASSWORD
}
