package unnamed

import android.content.Context

/**
 * Child rows get the selection colour c9 when their channel is selected and c6 otherwise, after
 * the base binding.
 */
class ItemBackgroundDelegate(private val checker: ItemChecker, callback: AdapterConfig) : ChildBaseAdapter<ChildBaseViewHolder>(callback) {

    override fun bindEntry(holder: ChildBaseViewHolder, item: DeviceChannelItem, context: Context, isExpanded: Boolean, position: Int) {
        super.bindEntry(holder, item, context, isExpanded, position)

        val channel = item.cameraInfo

        if(checker.isChannelSelected(channel)) {
            holder.itemLayout.setBackgroundColor(context.getResources().getColor(AppResources2.ColorResources.c9))
        } else {
            holder.itemLayout.setBackgroundColor(context.getResources().getColor(AppResources2.ColorResources.c6))
        }

    }

}
