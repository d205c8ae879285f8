/*
 * Adds the views of a door station to the device card: a bind-state area with its button, and a
 * not-encrypted area with a picture, a tip and a button.
 */
package com.hikvision.hikconnect.cameralist.home.pad.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.hikvision.hikconnect.R

/** A door station's card of the pad list: bind state, door state and its open button. */
class EntranceDeviceViewHolder(view: View) : BaseDeviceViewHolder(view) {

    val tvBindStatus: TextView = view.findViewById(R.id.bind_status_tv)

    val bindStatusFl: View = view.findViewById(R.id.bind_status_fl)

    val btnBindEntrance: View = view.findViewById(R.id.bind_entrance_btn)

    val notEncryptFl: View = view.findViewById(R.id.not_encrypt_fl)

    /**
     * One image view serves for both the encrypted and the offline picture.
     */
    val ivEncryptOrOfflinePic: ImageView = view.findViewById(R.id.encrypt_or_offline_iv)

    val tvEncryptTip: TextView = view.findViewById(R.id.encrypt_tip_tv)

    val btnEncryptEntrance: View = view.findViewById(R.id.encrypt_entrance_btn)
}
