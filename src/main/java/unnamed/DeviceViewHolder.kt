/*
 * Looks up a device row's image, name and share hint views once, so list code can reuse them
 * through public fields.
 */
package unnamed

import android.view.View
import com.hikvision.hikconnect.R
import android.widget.ImageView
import android.widget.TextView

open class DeviceViewHolder(view: View) {
    @JvmField
    var deviceImage: ImageView = view.findViewById(R.id.device_image_iv)
    @JvmField
    var nameText: TextView = view.findViewById(R.id.name_tv)
    @JvmField
    var shareHintText: TextView = view.findViewById(R.id.share_hint)
}
