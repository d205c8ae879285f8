/*
 * Base binder for channel cards. Subclasses supply the holder through createChannelViewHolder and
 * may extend bindChildChannel. The bind only toggles visibility and sets one click listener, so it
 * can run again safely on a reused holder.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.hikvision.hikconnect.R
import com.hikvision.hikconnect.cameralist.base.adapter.manager.BaseViewHolderManager
import com.hikvision.hikconnect.cameralist.home.card.adapter.holder.BaseChannelViewHolder

/** Binds a channel card: offline and shared marks; a tap reports the channel to the page. */
abstract class BaseChannelManager(val callback: AdapterConfig, val context: Context) : BaseViewHolderManager() {

    abstract fun createChannelViewHolder(parent: ViewGroup): BaseChannelViewHolder

    open fun bindChildChannel(item: DeviceChannelItem, holder: BaseChannelViewHolder) {
        val channel = item.cameraInfo
        // The offline text shows for any status other than 1. The text is set on every bind, so a
        // reused holder always reads "offline" when it is visible.
        holder.contextText.visibility = if (channel.status == 1) View.GONE else View.VISIBLE
        holder.contextText.setText(R.string.offline)
        holder.shareText.visibility = if (channel.isShared) View.VISIBLE else View.GONE
        holder.batteryView.visibility = View.GONE
        holder.itemLayout.setOnClickListener { callback.onChannelClick(item.deviceInfo, channel) }
    }
}
