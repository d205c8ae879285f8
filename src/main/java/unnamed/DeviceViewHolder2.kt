/*
 * Looks up the device-row widgets once per row view, for the delegates to show, hide and attach
 * listeners to.
 */
package unnamed

import android.view.View
import com.hikvision.hikconnect.R
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.videogo.widget.SwipeDragLayout

class DeviceViewHolder2(view: View) : BaseViewHolder2(view) {
    /**
     * Each id must exist in the view passed in. These properties are non-null, so a missing id
     * makes construction fail.
     */
    val extStatusText: TextView = view.findViewById(R.id.ext_status_tv)
    val settingIcon: ImageView = view.findViewById(R.id.setting_iv)
    val shareIcon: ImageView = view.findViewById(R.id.share_iv)
    val redDotIcon: ImageView = view.findViewById(R.id.red_dot_iv)
    val getCameraProgress: ProgressBar = view.findViewById(R.id.get_camera_pb)
    val swipeClickLayout: LinearLayout = view.findViewById(R.id.swipe_click_layout)
    val swipeCameraItem: SwipeDragLayout = view.findViewById(R.id.swipe_camera_list_item)
    val statusIcon: ImageView = view.findViewById(R.id.status_iv)
    val getStatusProgress: ProgressBar = view.findViewById(R.id.get_status_pb)
}
