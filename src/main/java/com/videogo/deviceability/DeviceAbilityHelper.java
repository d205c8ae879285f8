/*
 * Decides whether a cloud camera's playback quality may be customised and turns a picked quality
 * into stream settings. checkAbility derives the device's compress ability from the resolutions it
 * reported. applyShowCompress then writes two things onto the camera: the picked positions,
 * through toStreamPara, and the matching device values, through CustomCompress.of. Both methods
 * read the same resolution list from the device's ability.
 */
package com.videogo.deviceability;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceAbility;
import com.videogo.device.DeviceInfoEx;

import unnamed.DeviceManager2;

/**
 * Custom playback quality of cloud cameras: whether a device allows it, and the stream a picked
 * quality converts playback to.
 */
public final class DeviceAbilityHelper {

    private DeviceAbilityHelper() {
    }

    /**
     * Works out the device's compress ability from the encodings it reported: a custom quality is
     * possible only when it reported some, and its default is the first of them.
     */
    public static void checkAbility(DeviceInfoEx device, CameraInfoEx camera) {
        // A missing ability is created first so that the fields below can be read and written.
        if (device.ability == null) {
            device.ability = new DeviceAbility();
        }
        ConvertResolution[] resolutions = device.ability.getResolutions();
        ConvertDeviceCompress compress = device.ability.deviceCompress;
        if (resolutions.length > 0) {
            // The first reported resolution, with its first frame rate and first bitrate, becomes
            // the default; an empty nested list keeps the earlier value of that part.
            compress.resolution = resolutions[0];
            if (resolutions[0].frameRates.length > 0) {
                compress.frameRate = resolutions[0].frameRates[0];
            }
            if (resolutions[0].bitrates.length > 0) {
                compress.bitrate = resolutions[0].bitrates[0];
            }
        }
        // Modifying also needs a camera: with a null camera the device can still report
        // custom-quality support while supportModify stays false.
        compress.supportModify = resolutions.length > 0 && camera != null;
        device.compressAbility.supportCustomQuality = resolutions.length > 0;
        device.compressAbility.convertCompress = compress;
    }

    /** The camera's playback is converted to the picked quality from its next start. */
    public static void applyShowCompress(CameraInfoEx camera, ShowChannelCompress show) {
        // The positions are stored unchanged, so streamPara is set even when the device lookup
        // below finds nothing.
        camera.streamInfo.streamPara = toStreamPara(show.getResolutionIndex(), show.getFrameRateIndex(),
                show.getBitrateIndex(), show.getBitrateName());
        DeviceInfoEx device = DeviceManager2.getInstance().getDeviceBySerial(camera.getDeviceSerial());
        // A device that can't be found by serial, or that has no ability, gives an empty list, so
        // CustomCompress.of returns all zeros.
        ConvertResolution[] resolutions = device == null || device.ability == null ? new ConvertResolution[0]
                : device.ability.getResolutions();
        camera.qualityInfo.customCompress = CustomCompress.of(resolutions, show.getResolutionIndex(),
                show.getFrameRateIndex(), show.getBitrateIndex());
    }

    /** A converted stream of the choices at these positions; the bitrate's label gives its kbit/s, e.g. "512K". */
    public static ConvertStreamPara toStreamPara(int resolution, int frameRate, int bitrate, String bitrateName) {
        ConvertStreamPara para = new ConvertStreamPara();
        para.resolution = resolution;
        para.frameRate = frameRate;
        para.bitrate = bitrate;
        // Every non-digit character is stripped: "512K" gives 512, and a null label or one with no
        // digits gives 0.
        String digits = bitrateName == null ? "" : bitrateName.replaceAll("\\D", "");
        para.bitrateValue = digits.isEmpty() ? 0 : Integer.parseInt(digits);
        return para;
    }
}
