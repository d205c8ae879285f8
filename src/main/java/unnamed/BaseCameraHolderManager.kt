/*
 * Binds a single camera channel to a pad card. It sets the title and shows the offline, sharing
 * and stream-type labels as the camera info dictates. It loads the channel's capture at the card
 * size and marks a newer capture with a red point. A card click passes both the device and the
 * camera info to the AdapterConfig listener.
 */
package unnamed

import com.hikvision.hikconnect.R

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.hikvision.hikconnect.cameralist.home.pad.adapter.holder.BaseChannelViewHolder
import com.hikvision.hikconnect.cameralist.home.pad.adapter.manager.BasePadHolderManager
import com.hikvision.hikconnect.cameralist.home.pad.common.PadItemCardParamsCache
import com.videogo.device.DeviceModel
import com.videogo.piccache.CaptureImageCache

/**
 * 普通摄像头
 */
class BaseCameraHolderManager(private val context: Context, val listener: AdapterConfig) : BasePadHolderManager<DeviceChannelItem, BaseChannelViewHolder>() {

    override fun bindDevice(childData: DeviceChannelItem, holder: BaseChannelViewHolder) {
        super.bindDevice(childData, holder)
        holder.tvTitle.text = childData.iCameraInfo.name
        // Every optional label and the red point are hidden first and turned on only by the
        // branches below, so a reused holder never keeps a flag from its previous item.
        holder.tvLocation.visibility = View.GONE
        holder.tvSwitch.visibility = View.GONE
        holder.tvPow.visibility = View.GONE
        holder.ivRedPoint.visibility = View.GONE
        var placeholder = 0
        // A camera that is not online gets the offline placeholder and the offline label; an
        // online one gets the default placeholder.
        if (!(childData.iCameraInfo.isOnline)) {
            placeholder = R.drawable.channel_offline_bg
            holder.tvSwitch.text = context.getString(R.string.offline)
            holder.tvSwitch.visibility = View.VISIBLE
        } else {
            placeholder = R.drawable.channel_default_bg
        }

        if (childData.iCameraInfo.isShared) {
            holder.tvLocation.text = context.getString(R.string.sharing)
            holder.tvLocation.visibility = View.VISIBLE
        }
        // Only the W2S model shows tvPow, which is fed the camera's stream type.
        if (childData.deviceInfo.deviceModel == DeviceModel.W2S) {
            holder.tvPow.visibility = View.VISIBLE
            holder.tvPow.setPrecent(childData.iCameraInfo.streamType)
        }
        // The placeholder chosen above shows until the capture loads, and override sizes the
        // request to the cached card width and height.
        CaptureImageCache.with(context).load(childData.iCameraInfo).placeholder(placeholder).override(PadItemCardParamsCache.getItemCardParams().width, PadItemCardParamsCache.getItemCardParams().height).into(holder.contextIv)
        // A second request for the same camera is built only to ask whether a newer capture
        // exists, which turns the red point on.
        val request = CaptureImageCache.with(context).load(childData.iCameraInfo)
        if (request.hasNewImage()) {
            holder.ivRedPoint.visibility = View.VISIBLE
        }
        holder.rlContainer.setOnClickListener {
            listener.onChannelClick(childData.deviceInfo, childData.iCameraInfo)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.pad_adapter_base_camera_item
    }

    override fun createViewHolder(parent: ViewGroup) = BaseChannelViewHolder(inflateItemView(parent))
}
