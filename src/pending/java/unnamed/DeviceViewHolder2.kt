package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.videogo.widget.SwipeDragLayout

/**
 * Looks up every view once at construction, so the inflated layout must contain all these ids or
 * findViewById fails for the non-null fields.
 */
class DeviceViewHolder2(view: View) : BaseViewHolder2(view) {
    val extStatusText: TextView = view.findViewById(AppResources2.IdResources.ext_status_tv)
    val settingIcon: ImageView = view.findViewById(AppResources2.IdResources.setting_iv)
    val shareIcon: ImageView = view.findViewById(AppResources2.IdResources.share_iv)
    val redDotIcon: ImageView = view.findViewById(AppResources2.IdResources.red_dot_iv)
    val getCameraProgress: ProgressBar = view.findViewById(AppResources2.IdResources.get_camera_pb)
    val swipeClickLayout: LinearLayout = view.findViewById(AppResources2.IdResources.swipe_click_layout)
    val swipeCameraItem: SwipeDragLayout = view.findViewById(AppResources2.IdResources.swipe_camera_list_item)
    val statusIcon: ImageView = view.findViewById(AppResources2.IdResources.status_iv)
    val getStatusProgress: ProgressBar = view.findViewById(AppResources2.IdResources.get_status_pb)
}
