/*
 * Binds a channel row with the child base binding. It then colours the background c9 when the
 * ItemChecker reports the channel selected, and c6 otherwise.
 */
package unnamed

import android.content.Context
import com.hikvision.hikconnect.R

class ItemBackgroundDelegate(private val checker: ItemChecker, callback: AdapterConfig) : ChildBaseAdapter(callback) {

    override fun bindItem(holder: ChildBaseViewHolder, item: DeviceChannelItem, context: Context, isExpanded: Boolean, position: Int) {
        super.bindItem(holder, item, context, isExpanded, position)

        val channel = item.cameraInfo

        if(checker.isChannelSelected(channel)) {
            holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.c9))
        } else {
            holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.c6))
        }

    }

}
