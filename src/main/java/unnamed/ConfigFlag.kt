/*
 * Holds a global switch that reads as enabled, since no shown code changes it.
 */
package unnamed

object ConfigFlag {
    fun isEnabled(): Boolean {
        return _isEnabled
    }

    private var _isEnabled = true
}
