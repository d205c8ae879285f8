/*
 * Binds the single recent-live entry row in the shared device-row layout. It sets a fixed title
 * and icon, turns swiping off, and makes a tap on the whole row call onRecentLiveClick on the
 * AdapterConfig callback.
 */
package unnamed

import com.hikvision.hikconnect.R
import android.content.Context
import android.view.View
import com.hikvision.hikconnect.cameralist.base.multiadapter.expandlistview.manager.ExpandListViewViewHolderManager

/**
 * 最近直播列表项实现
 */
class RecentLiveDelegate(val callback: AdapterConfig) : ExpandListViewViewHolderManager() {

    /**
     * Only the holder is used and the data argument is ignored. A holder that is not a
     * DeviceViewHolder2 throws ClassCastException.
     */
    override fun bindItem(viewHolder: Any, data: Any, context: Context, isExpanded: Boolean, position: Int) {
        val holder = viewHolder as DeviceViewHolder2

        holder.titleText.text = context.resources.getText(R.string.recent_live)

        holder.swipeCameraItem.setSwipeEnable(false)
        holder.subtitleIcon.visibility = View.GONE
        holder.statusIcon.visibility = View.GONE
        holder.typeIcon.setBackgroundResource(R.drawable.home_recent)
        holder.expandIv.setBackgroundResource(R.drawable.camera_arrow_right)
        holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.white))

        holder.rootLayout.setOnClickListener(RecentLiveClickListener(this))

    }

    override fun createHolderObject(view: View): Any {
        return DeviceViewHolder2(view)
    }

    override fun getLayoutId(): Int = R.layout.line_adapter_device_home_item

    /**
     * Keeps the delegate so its callback can be reached at click time.
     */
    class RecentLiveClickListener(private val delegate: RecentLiveDelegate) : View.OnClickListener {

        override fun onClick(v: View?) {
            delegate.callback.onRecentLiveClick()
        }

    }

}
