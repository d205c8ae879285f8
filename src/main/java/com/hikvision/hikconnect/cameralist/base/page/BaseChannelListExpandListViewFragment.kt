/*
 * Builds the page's expandable list inside a pull-to-refresh wrapper and fills its groups with all
 * cached devices. Drawing is left to the adapter and binders a subclass supplies, and the
 * presenter also comes from the subclass. Taps arrive through AdapterConfig and are routed to the
 * BaseChannelListFragment actions. Redraws happen only through refreshData, which the presenter,
 * initViews and refreshVideos all call.
 */
package com.hikvision.hikconnect.cameralist.base.page

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.FrameLayout
import com.hikvision.hikconnect.R
import com.hikvision.hikconnect.cameralist.base.multiadapter.expandlistview.BaseExpandMultiItemAdapter
import com.hikvision.hikconnect.library.view.pulltorefresh.PullToRefreshBase
import com.hikvision.hikconnect.others.CameraListUtils
import unnamed.AdapterConfig
import unnamed.ChannelInfo
import unnamed.DeviceInfo2

/**
 * A channel list page drawn as an expandable list: the devices, with their channels under the
 * ones that have several. The rows are drawn by the binders the page registers.
 */
abstract class BaseChannelListExpandListViewFragment : BaseChannelListFragment(), AdapterConfig {

    lateinit var adapter: BaseExpandMultiItemAdapter
    private var listView: ExpandableListView? = null
    private var pullToRefresh: PullToRefreshBase<ExpandableListView>? = null
    private var presenter: BaseChannelListContract.Presenter? = null

    abstract fun createPresenter(): BaseChannelListContract.Presenter

    abstract fun isCheckable(): Boolean

    abstract fun isMultiSelectable(): Boolean

    abstract fun registerItemBinders()

    abstract fun createAdapter(): BaseExpandMultiItemAdapter?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.channel_list_fragment, container, false)
        // Order matters here: registerItemBinders runs only after the adapter is assigned, so the
        // binders can be registered on it.
        adapter = createAdapter()!!
        registerItemBinders()
        // listView is assigned inside createRefreshableView. The lines after this construction use
        // it with !!, relying on the base class creating the refreshable view while it is being
        // constructed.
        pullToRefresh = object : PullToRefreshBase<ExpandableListView>(inflater.context, null) {
            override fun createRefreshableView(context: Context, attrs: AttributeSet?): ExpandableListView {
                return ExpandableListView(context).also { listView = it }
            }

            override fun isReadyForPullStart(): Boolean {
                val first = listView!!.getChildAt(0)
                // Pulling down is allowed on an empty list, or when the first item is shown and
                // its top is not above the list's top edge. A top of -12, for example, means the
                // list is scrolled, so the pull is refused.
                return first == null || (listView!!.firstVisiblePosition == 0 && first.top >= 0)
            }

            override fun isReadyForPullEnd(): Boolean {
                val list = listView!!
                val last = list.getChildAt(list.childCount - 1)
                // This is the mirror case for pulling up: the last item is shown and its bottom
                // lies within the list's height.
                return last == null || (list.lastVisiblePosition == list.count - 1 && last.bottom <= list.height)
            }
        }
        listView!!.setGroupIndicator(null)
        listView!!.setAdapter(adapter)
        root.findViewById<FrameLayout>(R.id.list_container)!!.addView(pullToRefresh,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return root
    }

    override fun getPresenter(): BaseChannelListContract.Presenter {
        // The presenter is created on first request and then reused.
        return presenter ?: createPresenter().also { presenter = it }
    }

    override fun getPullToRefresh(): PullToRefreshBase<*>? = pullToRefresh

    override fun getListContainer(): View? = pullToRefresh

    override fun refreshData() {
        // The view is null before onCreateView and after the view is destroyed, so a late
        // presenter callback does nothing.
        if (view == null) return
        adapter.setData(CameraListUtils.getAllDevices())
    }

    override fun checkLogin(): Boolean = false

    override fun isKeepDefaultChecked(): Boolean = false

    override fun initViews() {
        refreshData()
    }

    override fun refreshVideos() {
        refreshData()
    }

    override fun showLoginView(loginView: View?) {}

    override fun hideLoginView(loginView: View?) {}

    /**
     * expanded is the group's state before the tap, so an open group closes and a closed one
     * opens.
     */
    override fun onExpandClick(position: Int, expanded: Boolean) {
        if (expanded) listView!!.collapseGroup(position) else listView!!.expandGroup(position)
    }

    override fun onDeviceClick(deviceInfo: DeviceInfo2) {
        onPlayChannel(deviceInfo)
    }

    override fun onChannelClick(deviceInfo: DeviceInfo2, cameraInfo: ChannelInfo) {
        onChannelSelected(deviceInfo, cameraInfo)
    }
}
