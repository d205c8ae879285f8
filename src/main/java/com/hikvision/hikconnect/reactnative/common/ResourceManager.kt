/*
 * Turns four colour resources into hex text for the React pages.
 */
package com.hikvision.hikconnect.reactnative.common

import android.content.Context
import android.support.v4.content.ContextCompat
import com.hikvision.hikconnect.R

/** The app's resources as the React pages take them. */
object ResourceManager {

    /**
     * The app's text colours by name ("c1" accent, "c3" error, "c4" title, "c5" hint) as
     * "#RRGGBB", so that the React pages draw text as the native ones do.
     */
    @JvmStatic
    fun getUniformColorMap(context: Context): HashMap<String, String> {
        val colors = hashMapOf("c1" to R.color.c1, "c3" to R.color.c3, "c4" to R.color.c4, "c5" to R.color.c5)
        // The mask drops the alpha byte and %06X pads to six digits, so an opaque 0xFF0000FF
        // becomes "#0000FF".
        return HashMap(colors.mapValues { String.format("#%06X", ContextCompat.getColor(context, it.value) and 0xFFFFFF) })
    }
}
