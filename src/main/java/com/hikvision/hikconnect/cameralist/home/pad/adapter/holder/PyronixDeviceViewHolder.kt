/*
 * Adds the panel's own icon to the device card views of a security panel.
 */
package com.hikvision.hikconnect.cameralist.home.pad.adapter.holder

import android.view.View
import android.widget.ImageView
import com.hikvision.hikconnect.R

/** A security panel's card of the pad list. */
class PyronixDeviceViewHolder(view: View) : BaseDeviceViewHolder(view) {

    val ivPyronixIcon: ImageView = view.findViewById(R.id.pyronix_icon_iv)
}
