/*
 * Binds a row holding two channel cells of one device, handing each cell to a fresh
 * ChildChannelManager. The first cell always gets channelInfo. The second cell gets channel when
 * it is present; otherwise its root view is made invisible.
 */
package unnamed

import com.hikvision.hikconnect.R
import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.hikvision.hikconnect.cameralist.base.adapter.manager.BaseViewHolderManager
import com.hikvision.hikconnect.cameralist.base.multiadapter.recycler.holder.BaseViewHolder
import com.hikvision.hikconnect.cameralist.home.card.adapter.holder.TwoChannelViewHolder

class TwoChannelManager(
    private val callback: AdapterConfig,
    private val context: Context
) : BaseViewHolderManager() {

    override fun createHolder(parent: ViewGroup): BaseViewHolder {
        return TwoChannelViewHolder(inflateItemView(parent))
    }

    override fun bindItem(any: Any, holder: BaseViewHolder) {
        val channelDevicePair = any as ChannelDevicePair
        val twoChannelViewHolder = holder as TwoChannelViewHolder

        // A new ChildChannelManager per bind reuses its sizing, name and snapshot binding without
        // keeping any state between binds.
        val firstChannelManager = ChildChannelManager(callback, context)

        val firstItem =
            DeviceChannelItem(channelDevicePair.device, channelDevicePair.channelInfo)
        // firstChannel must be non-null here, because the !! throws NullPointerException
        // otherwise.
        firstChannelManager.bindChannel(firstItem, twoChannelViewHolder.firstChannel!!)

        val secondChannelInfo = channelDevicePair.channel
        if (secondChannelInfo != null) {
            twoChannelViewHolder.secondChannel?.rootView?.visibility = View.VISIBLE

            val secondChannelManager = ChildChannelManager(callback, context)

            val secondItem =
                DeviceChannelItem(channelDevicePair.device, secondChannelInfo)
            secondChannelManager.bindChannel(secondItem, twoChannelViewHolder.secondChannel!!)
        } else {
            // INVISIBLE rather than GONE keeps the empty cell's space in the row.
            twoChannelViewHolder.secondChannel?.rootView?.visibility = View.INVISIBLE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.card_adapter_two_channel_item
    }
}
