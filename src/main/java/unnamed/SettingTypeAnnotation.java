package unnamed;

import com.hikvision.hikconnect.devicemgt.setting.holder.SettingType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a device-settings row class with the setting it shows.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SettingTypeAnnotation {
    SettingType value();
}
