/*
 * Thin static wrappers over android.util.Log, marked JvmStatic so Java callers can use them as
 * plain static methods. Each level passes its message through Kotlin's toString, so a null message
 * logs as the text null instead of failing.
 */
package unnamed

import android.util.Log

/**
 * The app's log front: tagged messages to logcat at each level, lazily built messages for
 * costly text, and analytics-style events.
 */
object Logger {

    @JvmStatic
    fun verbose(tag: String?, msg: String?) {
        Log.v(tag, msg.toString())
    }

    @JvmStatic
    fun debug(tag: String?, msg: String?) {
        Log.d(tag, msg.toString())
    }

    @JvmStatic
    fun info(tag: String?, msg: String?) {
        Log.i(tag, msg.toString())
    }

    @JvmStatic
    fun warn(tag: String?, msg: String?) {
        Log.w(tag, msg.toString())
    }

    @JvmStatic
    fun error(tag: String?, msg: String?) {
        Log.e(tag, msg.toString())
    }

    @JvmStatic
    fun error(tag: String?, msg: String?, tr: Throwable?) {
        Log.e(tag, msg.toString(), tr)
    }

    /**
     * Logs at error level with an empty message, so only the throwable's stack trace carries
     * information.
     */
    @JvmStatic
    fun printStackTrace(tag: String?, tr: Throwable?) {
        Log.e(tag, "", tr)
    }

    /**
     * Any object is logged at debug level through its toString, and null gives the text null.
     */
    @JvmStatic
    fun log(tag: String?, msg: Any?) {
        Log.d(tag, msg.toString())
    }

    /**
     * The lambda runs only when debug logging is enabled for the tag, so costly text is never
     * built otherwise.
     */
    @JvmStatic
    fun log(tag: String?, msg: () -> String) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, msg())
        }
    }

    /** The log tag of a class: its simple name. */
    @JvmStatic
    fun getTag(cls: Class<*>): String = cls.simpleName
}
