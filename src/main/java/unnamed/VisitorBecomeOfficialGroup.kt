/*
 * Holds the quit-visitor button, the become-official button and its tips text as one Group with
 * Java-visible fields.
 */
package unnamed

import android.widget.Button
import android.widget.TextView

import com.hikvision.hikconnect.localmgt.main.groups.Group

class VisitorBecomeOfficialGroup(
    @JvmField var quitVisitorButton: Button,
    @JvmField var becomeOfficialButton: Button,
    @JvmField var becomeOfficialTips: TextView
) : Group() {
}
