package unnamed

/**
 * Whether live play may decode in hardware (on by default).
 */
object HardDecodeConfig : PrefKey<Boolean>("app_settings", "hard_decode", true)
