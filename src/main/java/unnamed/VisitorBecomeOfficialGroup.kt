package unnamed

import android.widget.Button
import android.widget.TextView

import com.hikvision.hikconnect.localmgt.main.groups.Group

/**
 * Holds the views for quitting visitor mode and becoming official.
 */
class VisitorBecomeOfficialGroup(
    var quitVisitorButton: Button,
    var becomeOfficialButton: Button,
    var becomeOfficialTips: TextView
) : Group() {
}
