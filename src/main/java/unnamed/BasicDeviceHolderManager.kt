/*
 * Binds a plain device card on top of the shared device binding. Offline devices get a decoded
 * offline bitmap, and online devices with exactly one channel get that channel's capture.
 * Encrypted devices get the sharing label, and a card click goes to onDeviceClick.
 */
package unnamed

import com.hikvision.hikconnect.R

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import com.hikvision.hikconnect.cameralist.home.pad.adapter.holder.BaseDeviceViewHolder
import com.hikvision.hikconnect.cameralist.home.pad.common.PadItemCardParamsCache
import com.videogo.piccache.CaptureImageCache

/**
 * 普通设备
 */
class BasicDeviceHolderManager(context: Context, listener: AdapterConfig) : BaseDeviceHolderManager<BaseDeviceViewHolder>(context, listener) {

    override fun getLayoutId(): Int {
        return R.layout.pad_adapter_base_device_item
    }

    override fun createViewHolder(parent: ViewGroup) = BaseDeviceViewHolder(inflateItemView(parent))

    override fun bindDevice(device: DeviceInfo2, viewHolder: BaseDeviceViewHolder) {
        super.bindDevice(device, viewHolder)
        if (!device.isOnline()) {
            // The offline background is decoded synchronously from the raw resource, and RGB_565
            // stores two bytes per pixel instead of four for ARGB_8888.
            viewHolder.contextIv.setImageBitmap(BitmapFactory.decodeStream(context.resources.openRawResource(R.drawable.channel_offline_bg), null, BitmapFactory.Options().apply {
                inPreferredConfig = Bitmap.Config.RGB_565
                inPurgeable = true
                inInputShareable = true
            }))
        } else {
            val channlInfos = device.subChannels
            // With zero or several channels no image is loaded here, so the view keeps whatever it
            // already shows.
            if (channlInfos.size == 1) {
                CaptureImageCache.with(context).load(channlInfos[0])
                        .placeholder(R.drawable.channel_default_bg)
                        .override(PadItemCardParamsCache.getItemCardParams().width, PadItemCardParamsCache.getItemCardParams().height)
                        .into(viewHolder.contextIv)
                if (viewHolder.contextIv.drawable != null) {
                    // The red point is shown when the drawable now in the view does not share its
                    // ConstantState with the default placeholder, which is taken as a sign that
                    // something other than the placeholder was set.
                    val cur = viewHolder.contextIv.drawable.current.constantState
                    val d = context.resources.getDrawable(R.drawable.channel_default_bg)
                    if (cur != d.constantState) {
                        viewHolder.ivRedPoint.visibility = View.VISIBLE
                    }
                }
            }
        }
        if (device.isEncrypted) {
            // Overwrites any sub-device origin text the base binding put in this row.
            viewHolder.tvLocation.visibility = View.VISIBLE
            viewHolder.tvLocation.text = context.resources.getString(R.string.sharing)
        }
        viewHolder.rlContainer.setOnClickListener { listener.onDeviceClick(device) }
    }
}
