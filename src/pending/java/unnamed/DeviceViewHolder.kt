package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * Looks up the three views once per item layout, so the layout must contain all three ids.
 */
open class DeviceViewHolder(view: View) {
    @JvmField
    var deviceImage: ImageView = view.findViewById(ResourceIds.IdResources.device_image_iv)
    @JvmField
    var nameText: TextView = view.findViewById(ResourceIds.IdResources.name_tv)
    @JvmField
    var shareHintText: TextView = view.findViewById(ResourceIds.IdResources.share_hint)
}
