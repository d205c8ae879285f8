package unnamed

import com.hikvision.hikconnect.devicemgt.setting.holder.SettingType

/**
 * Marks a device-settings row class with the setting it shows.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class SettingTypeAnnotation(val type: SettingType)
