/*
 * Answers the device capability queries of DeviceSupport from a JSON string of extension flags
 * given at construction. The string is parsed at most once, lazily, into supportExtValues. Each
 * backed getter or property then looks up one key through getInt or getString, which give 0 or an
 * empty string when the key is absent or the JSON could not be parsed. Properties declared with a
 * fixed initializer report 0 whatever the JSON holds. supportNewTalk is the only value combined
 * from two flags.
 */
package com.videogo.pre.model.device.ability

import android.text.TextUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * supportExt is only stored here, so building an instance never throws on malformed JSON; parsing
 * waits until the first capability is read.
 */
class DeviceLongSupport(private val supportExt: String) : DeviceSupport {


    // Parsed on first use; null when the extension string is empty or not valid JSON
    private val supportExtValues: JSONObject? by lazy {
        // A lazy delegate caches its result even when that result is null, so a failed parse is
        // not retried on later reads.
        try {
            if (TextUtils.isEmpty(supportExt)) null else JSONObject(supportExt)
        } catch (e: JSONException) {
            // Catching the parse error here means every lookup falls back to its default instead
            // of throwing on each call.
            null
        }
    }

    /**
     * When support_talk is 3 this reports 0 regardless of support_new_talk:
     * {"support_talk":3,"support_new_talk":1} gives 0, while
     * {"support_talk":1,"support_new_talk":1} gives 1.
     */
    override val supportNewTalk: Int
        get() = if (getSupportTalk() == 3) 0 else getInt("support_new_talk")

    /**
     * Each call repeats the key lookup on the already parsed object, so the cost per call is a map
     * lookup, not a parse.
     */
    override fun getSupportNatPass(): Int {
        return getInt("support_nat_pass")
    }

    override fun getSupportReverseDirect(): Int {
        return getInt("support_reverse_direct")
    }

    override val supportFullScreenPtz: Int
        get() = getInt("support_fullscreen_ptz_12")

    override fun getSupportNoencriptViaAntProxy(): Int {
        return getInt("support_noencript_via_antproxy")
    }

    /**
     * This and every other property given a constant initializer ignores supportExt and always
     * reports 0, unlike the properties with getters, which read a key on each access.
     */
    override val supportTemperatureAlarm: Int = 0

    /**
     * Stays 0 even when the JSON carries support_volumn_set; that key is read only by
     * getSupportLoudSpeak.
     */
    override val supportVolumnSet: Int = 0

    override val supportKeyFocus: Int = 0

    override val supportIntelligentTrack: Int = 0

    override val supportPresetAlarm: Int = 0

    override val supportChannelOffline: Int = 0

    override val supportReplaySpeed: Int
        get() = getInt("support_replay_speed")

    override val supportMusic: Int = 0

    override val supportRateLimit: Int = 0

    override fun getSupportProtectionMode(): Int {
        return getInt("support_protection_mode")
    }

    override val supportMicroscope: Int = 0

    override val supportPreP2P: Int
        get() = getInt("support_p2p_mode")

    override val supportBluetooth: Int = 0

    override val supportRemoteQuiet: Int = 0

    override val supportMore: Int = 0

    override val supportFlowStatistics: Int = 0

    override val supportChanType: Int = 0

    override val supportTalkType: Int = 0

    override val supportModifyChanName: Int = 0

    override val supportAutoAdjust: Int = 0

    override val supportUnbind: Int = 0

    override val supportWifiPortal: Int = 0

    override val supportWifi5G: Int = 0

    override val supportWifi24G: Int = 0

    override val supportPtzPrivacy: Int = 0

    override val supportPtzTopBottomMirror: Int = 0

    override val supportPtzLeftRightMirror: Int = 0

    override val supportPtzCenterMirror: Int
        get() = getInt("ptz_center_mirror")

    override val supportPtzFigureCruise: Int = 0

    override val supportPtzCommonCruise: Int = 0

    override val supportPtzZoom: Int
        get() = getInt("ptz_zoom")

    override val supportPtzFocus: Int
        get() = getInt("ptz_focus")

    override val supportPtz45Degree: Int = 0

    override val supportPtzLeftRight: Int
        get() = getInt("ptz_left_right")

    override val supportPtzTopBottom: Int
        get() = getInt("ptz_top_bottom")

    override val supportWifi: Int
        get() = getInt("support_wifi")

    override val supportSdkTransport: Int = 0

    override fun getSupportRemoteAuthRandcode(): Int {
        return getInt("support_remote_auth_randcode")
    }

    override fun getSupportRelatedStorage(): Int {
        return getInt("support_related_storage")
    }

    override fun getSupportPreset(): Int {
        return getInt("ptz_preset")
    }

    override fun getSupportSsl(): Int {
        return getInt("support_ssl")
    }

    override fun getSupportPtzModel(): Int {
        return getInt("support_ptz_model")
    }

    override fun getSupportIpcLink(): Int {
        return getInt("support_ipc_link")
    }

    override fun getSupportAddDelDetector(): Int {
        return getInt("support_add_del_detector")
    }

    override fun getSupportMultiScreen(): Int {
        return getInt("support_multi_screen")
    }

    /**
     * Returned as text: optString converts a JSON number such as 1 to "1", and an absent key gives
     * an empty string.
     */
    override fun getSupportResolution(): String {
        return getString("support_resolution")
    }

    override fun getSupportUploadCloudFile(): Int {
        return getInt("support_upload_cloud_file")
    }

    override fun getSupportChangeSafePasswd(): Int {
        return getInt("support_modify_pwd")
    }

    override fun getSupportCapture(): Int {
        return getInt("support_capture")
    }

    override fun getSupportAlarmVoice(): Int {
        return getInt("support_alarm_voice")
    }

    /**
     * Reads the same key as getSupportSensibilityAdjust, so the two always return the same value.
     */
    override fun getSupportDetectionSensitity(): Int {
        return getInt("support_sensibility_adjust")
    }

    override fun getSupportAutoOffline(): Int {
        return getInt("support_auto_offline")
    }

    override fun getSupportTalk(): Int {
        return getInt("support_talk")
    }

    override val supportFishEye: Int
        get() = getInt("support_fisheye_mode")

    override fun getSupportDefence(): Int {
        return getInt("support_defence")
    }

    override fun getSupportDefencePlan(): Int {
        return getInt("support_defenceplan")
    }

    override fun getSupportDisk(): Int {
        return getInt("support_disk")
    }

    override fun getSupportMessage(): Int {
        return getInt("support_message")
    }

    override fun getSupportPrivacy(): Int {
        return getInt("support_privacy")
    }

    override fun getSupportEncrypt(): Int {
        return getInt("support_encrypt")
    }

    override fun getSupportCloud(): Int {
        return getInt("support_cloud")
    }

    override fun getSupportCloudVersion(): Int {
        return getInt("support_cloud_version")
    }

    override fun getSupportUpgrade(): Int {
        return getInt("support_upgrade")
    }

    override fun getSupportRelatedDevice(): Int {
        return getInt("support_related_device")
    }

    override fun getSupportModifyDetectorname(): Int {
        return getInt("support_modify_detectorname")
    }

    override fun getSupportSafeModePlan(): Int {
        return getInt("support_safe_mode_plan")
    }

    override fun getSupportModifyDetectorguard(): String {
        return getString("support_modify_detectorguard")
    }

    override fun getSupportTimezone(): Int {
        return getInt("support_timezone")
    }

    override fun getSupportLanguage(): String {
        return getString("support_language")
    }

    override fun getSupportCloseInfraredLight(): Int {
        return getInt("support_close_infrared_light")
    }

    /**
     * Backed by support_mcvolumn_set, a different key from the support_volumn_set behind
     * getSupportLoudSpeak.
     */
    override fun getSupportMicroVoice(): Int {
        return getInt("support_mcvolumn_set")
    }

    override fun getSupportLoudSpeak(): Int {
        return getInt("support_volumn_set")
    }

    override val supportUnLock: Int
        get() = getInt("support_unlock")

    override fun getSupportSensibilityAdjust(): Int {
        return getInt("support_sensibility_adjust")
    }

    /**
     * Returns the private field rather than a JSON key, so the result does not depend on
     * supportExt.
     */
    override fun getSupportWeixin(): Int {
        return supportWeixin
    }

    override fun getSupportPtz(): Int {
        return getInt("support_ptz")
    }

    override val supportSleep: Int
        get() = getInt("support_sleep")

    override fun getSupportAudioOnoff(): Int {
        return getInt("support_audio_onoff")
    }

    override fun getSupportOpenDoor(): Int {
        return getInt("support_open_door")
    }

    override fun getSupportMotionDetection(): Int {
        return getInt("support_motion_detect_area")
    }

    override fun getSupportVis(): Int {
        return getInt("support_vis")
    }

    override fun getSupportPirsetting(): Int {
        return getInt("support_pir_setting")
    }

    override fun getSupportChime(): Int {
        return getInt("support_chime")
    }

    override fun getSupportDdns(): Int {
        return getInt("support_hiddns_config")
    }

    override fun getSupportNetUpdate(): Int {
        return getInt("support_upgrade_app")
    }

    override fun getSupportApMode(): Int {
        return getInt("support_ap_mode")
    }

    override fun getSupportIsapi(): Int {
        return getInt("support_isapi")
    }

    override fun getSupportDoorbellTalk(): Int {
        return getInt("support_doorbell_talk")
    }

    override fun getSupportChannelTalk(): Int {
        return getInt("support_channel_talkback")
    }

    /**
     * Initialized to 0 and returned as is by getSupportWeixin.
     */
    private var supportWeixin = 0

    /**
     * optInt returns 0 for an absent key or a non-numeric value and coerces numbers, so "2" gives
     * 2 and 2.7 gives 2. The elvis operator covers the case where supportExtValues is null.
     */
    private fun getInt(key: String): Int {
        return supportExtValues?.optInt(key) ?: 0
    }

    /**
     * A missing key and a key holding an empty string both give "", so callers cannot tell them
     * apart.
     */
    private fun getString(key: String): String {
        return supportExtValues?.optString(key) ?: ""
    }

}
