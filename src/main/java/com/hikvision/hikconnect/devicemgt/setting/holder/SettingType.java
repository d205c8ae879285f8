package com.hikvision.hikconnect.devicemgt.setting.holder;

/**
 * The rows of the device settings screen, in the order it lists them.
 */
public enum SettingType {
    /** How long the door stays open after an open command. */
    TYPE_DOOR_OPEN,
    /** The door's remote-control password. */
    TYPE_ENTRANCE_MODIFY_PASSWORD,
    /** The door station's function key, on or off. */
    TYPE_FUNCKEY_ENABLE,
    /** The device's indicator light, on or off. */
    TYPE_INDICATOR_LIGHT,
    /** The device's language. */
    TYPE_LANGUAGE,
    /** The device's ports, when they need setting up. */
    TYPE_PORT_INFO,
    /** Network repair of an offline device. */
    TYPE_DEVICE_REPAIR
}
