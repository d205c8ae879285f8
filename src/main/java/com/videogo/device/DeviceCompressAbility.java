/*
 * Pairs a custom-quality flag with a default encoding, which starts as a fresh
 * ConvertDeviceCompress rather than null.
 */
package com.videogo.device;

import com.videogo.deviceability.ConvertDeviceCompress;

/**
 * Whether a device's playback quality may be customised, and its default encoding.
 */
public class DeviceCompressAbility {
    public boolean supportCustomQuality;
    public ConvertDeviceCompress convertCompress = new ConvertDeviceCompress();
}
