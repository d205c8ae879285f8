/*
 * Binds a channel row in a selection list. After the ChildBaseAdapter binding, the hint text shows
 * only when the channel's isEnabled flag is set. Both bindItem overloads cast their arguments and
 * forward to bindChildItem, and both holder factories create a SelectChildViewHolder.
 */
package unnamed

import com.hikvision.hikconnect.R
import android.content.Context
import android.view.View

class SelectChildAdapter(config: AdapterConfig) : ChildBaseAdapter(config) {

    override fun createHolder(view: View): ChildBaseViewHolder {
        return newHolder(view)
    }

    override fun bindItem(holder: Any, item: Any, context: Context, expanded: Boolean, position: Int) {
        bindChildItem(holder as SelectChildViewHolder, item as DeviceChannelItem, context, expanded, position)
    }

    public override fun bindItem(holder: ChildBaseViewHolder, item: DeviceChannelItem, context: Context, expanded: Boolean, position: Int) {
        bindChildItem(holder as SelectChildViewHolder, item, context, expanded, position)
    }

    public override fun createHolderObject(view: View): Any {
        return newHolder(view)
    }

    override fun getLayoutId(): Int {
        return R.layout.line_adapter_select_child_item
    }

    private fun newHolder(view: View): SelectChildViewHolder {
        return SelectChildViewHolder(view)
    }

    private fun bindChildItem(holder: SelectChildViewHolder, item: DeviceChannelItem, context: Context, expanded: Boolean, position: Int) {
        super.bindItem(holder, item, context, expanded, position)
        val isFavouriteSelected = item.cameraInfo.isEnabled
        // Both branches set visibility explicitly, so a recycled row never carries over the
        // previous channel's hint.
        if (isFavouriteSelected) {
            holder.hintTextView.visibility = View.VISIBLE
        } else {
            holder.hintTextView.visibility = View.GONE
        }
    }
}
