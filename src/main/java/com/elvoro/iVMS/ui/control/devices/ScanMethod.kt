/*
 * Holds the row's label only; it is null until set.
 */
package com.elvoro.iVMS.ui.control.devices

/** One row of the "+" menu of the camera list. */
class ScanMethod {
    var name: String? = null
}
