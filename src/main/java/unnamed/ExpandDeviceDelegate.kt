/*
 * Binds a camera-group (favourite) row into the same layout that device rows use, through
 * ExpandListViewViewHolderManager. bindItem sets each view it uses explicitly, then attaches small
 * listener classes that keep the delegate, holder and group. These forward clicks to the
 * delegate's AdapterConfig callback. The setting, share and play listeners close the swiped-open
 * row first, and a tap on the row itself opens the group.
 */
package unnamed

import android.content.Context
import android.view.View
import com.hikvision.hikconnect.R
import android.widget.AbsListView
import com.hikvision.hikconnect.cameralist.base.multiadapter.expandlistview.manager.ExpandListViewViewHolderManager
import com.videogo.widget.SwipeDragLayout

/**
 * 收藏项
 */
class ExpandDeviceDelegate(val callback: AdapterConfig) : ExpandListViewViewHolderManager() {

    /**
     * Throws ClassCastException unless given a DeviceViewHolder2 and a CameraGroup.
     */
    override fun bindItem(viewHolder: Any, data: Any, context: Context, isExpanded: Boolean, position: Int) {
        val holder = viewHolder as DeviceViewHolder2
        val group = data as CameraGroup

        val item = holder.swipeCameraItem
        // Full width, with height wrapped to the content, as for device rows.
        val params = AbsListView.LayoutParams(-1, -2)
        item.layoutParams = params

        // Group rows ignore recording and selection state: no red dot and always a white
        // background.
        holder.redDotIcon.visibility = View.GONE
        holder.rootLayout.setBackgroundColor(context.resources.getColor(R.color.white))

        val expandIv = holder.expandIv
        expandIv.visibility = View.GONE
        holder.typeIcon.setBackgroundResource(R.drawable.home_favourite)
        holder.typeIcon.visibility = View.VISIBLE
        holder.extStatusText.visibility = View.GONE
        holder.getCameraProgress.visibility = View.GONE
        // The status icon is reused to show a right arrow.
        holder.statusIcon.visibility = View.VISIBLE
        holder.statusIcon.setBackgroundResource(R.drawable.camera_arrow_right)
        holder.subtitleIcon.visibility = View.GONE
        // The title uses colour c4 at 14sp and shows the group name.
        holder.titleText.setTextColor(context.getResources().getColor(R.color.c4))
        holder.titleText.setTextSize(14f)
        holder.titleText.visibility = View.VISIBLE
        holder.titleText.text = group.name

        item.setSwipeEnable(true)
        holder.swipeClickLayout.visibility = View.VISIBLE
        holder.settingIcon.setOnClickListener(ExpandSettingListener(this, holder, group))

        // The share action appears only when LoginModeHolder allows operations; otherwise the icon
        // is hidden.
        if(LoginModeHolder.isOperationAllowed()){
            holder.shareIcon.visibility = View.VISIBLE
            holder.shareIcon.setOnClickListener(ExpandShareListener(this, holder, group))
        } else {
            holder.shareIcon.visibility = View.GONE
        }

        holder.settingIcon.setOnClickListener(ExpandPlayListener(this, holder, group))
        // A row tap reaches onGroupClick through ExpandSwipeListener rather than through a plain
        // click listener.
        item.setSwipeListener(ExpandSwipeListener(this, group))
    }

    /**
     * Returns the holder type that bindItem casts to.
     */
    override fun createHolderObject(view: View): Any {
        return DeviceViewHolder2(view)
    }

    override fun getLayoutId(): Int = R.layout.line_adapter_device_home_item

    /**
     * 点击设置
     */
    class ExpandSettingListener(
        private val delegate: ExpandDeviceDelegate,
        private val holder: DeviceViewHolder2,
        private val group: CameraGroup) : View.OnClickListener {

        override fun onClick(p0: View?) {
            holder.swipeCameraItem.close(false)
            delegate.callback.onGroupSettingClick(group)
        }

    }

    /**
     * 点击分享
     */
    class ExpandShareListener(
        private val delegate: ExpandDeviceDelegate,
        private val holder: DeviceViewHolder2,
        private val group: CameraGroup): View.OnClickListener {

        override fun onClick(p0: View?) {
            holder.swipeCameraItem.close(false)
            delegate.callback.onGroupShareClick(group)
        }

    }

    /**
     * 点击设置
     */
    class ExpandPlayListener(
        private val delegate: ExpandDeviceDelegate,
        private val holder: DeviceViewHolder2,
        private val group: CameraGroup): View.OnClickListener {

        override fun onClick(p0: View?) {
            holder.swipeCameraItem.close(false)
            delegate.callback.onGroupSettingClick(group)
        }

    }

    /**
     * 点击收藏项
     */
    class ExpandSwipeListener(
        private val delegate: ExpandDeviceDelegate,
        private val group: CameraGroup): SwipeDragLayout.SwipeListener {

        /**
         * Swipes are not logged for group rows, unlike device rows.
         */
        override fun onSwipe() {
        }

        override fun onClick(layout: SwipeDragLayout?) {
            delegate.callback.onGroupClick(group)
        }

    }

}
