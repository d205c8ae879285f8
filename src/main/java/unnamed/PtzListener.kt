/*
 * PtzPresenter implements this; press forwards to sendCommand, so a page may use either, and each
 * preset call carries the preset index.
 */
package unnamed

/**
 * What the PTZ pages ask of the selected window: moves (commands 0-7 directions, 9/10 zoom, 14/15
 * focus, 16/17 iris) started on press and stopped on release, presets 1-256, auto scan, speed.
 */
interface PtzListener {
    var isAuto: Boolean
    var speed: Int

    fun sendCommand(command: Int, active: Boolean, continuous: Boolean)

    fun press(value: Int, isPress: Boolean, continuous: Boolean)

    fun setPreset(index: Int)

    fun deletePreset(index: Int)

    fun getPreset(index: Int)
}
