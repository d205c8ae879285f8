/*
 * Holds one DeviceInfo2 as a read-only property and nothing else.
 */
package unnamed

class DeviceWrapper(val device: DeviceInfo2) {
}
