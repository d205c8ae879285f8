/*
 * Builds an alert dialog showing only the official-user title, and the companion's show adds it to
 * an activity's support fragment manager under a fixed tag.
 */
package com.hikvision.hikconnect.localmgt.main

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.support.v7.app.AlertDialog
import com.hikvision.hikconnect.R

/** Plain dialog: its title only (the real terms dialog is not in this part of the app). */
class HcProtocolFragmentDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setTitle(R.string.metab_become_official_user).create()

    companion object {
        fun show(activity: FragmentActivity?, requestCode: Int) {
            // With a null activity nothing is shown.
            activity ?: return
            HcProtocolFragmentDialog().show(activity.supportFragmentManager, "HcProtocolFragmentDialog")
        }
    }
}
