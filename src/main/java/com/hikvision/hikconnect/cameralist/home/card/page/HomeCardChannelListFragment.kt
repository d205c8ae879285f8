/*
 * Turns the cached devices into a flat list of card items and gives each kind of item its own
 * manager in a MultiItemAdapter, shown in a pull-to-refresh RecyclerView. getItems decides the
 * order and grouping, createAdapter maps each item class to a manager, and refreshData joins the
 * two whenever a redraw is asked for. The card managers report taps back through AdapterConfig,
 * and this class forwards each one to the matching BaseChannelListFragment action. Subclasses can
 * swap the adapter, the layout manager or the item list.
 */
package com.hikvision.hikconnect.cameralist.home.card.page

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.elvoro.iVMS.entity.channel.LocalChannel
import com.hikvision.hikconnect.R
import com.hikvision.hikconnect.cameralist.base.multiadapter.recycler.MultiItemAdapter
import com.hikvision.hikconnect.cameralist.base.page.BaseChannelListContract
import com.hikvision.hikconnect.cameralist.base.page.BaseChannelListFragment
import com.hikvision.hikconnect.cameralist.base.page.BaseChannelListPresenter
import com.hikvision.hikconnect.library.view.pulltorefresh.PullToRefreshBase
import com.hikvision.hikconnect.others.CameraListUtils
import com.videogo.device.DeviceInfoEx
import com.videogo.device.DeviceModel
import unnamed.AdapterConfig
import unnamed.BaseDeviceManager
import unnamed.CameraGroup
import unnamed.ChannelDeviceEntry
import unnamed.ChannelDevicePair
import unnamed.ChannelInfo
import unnamed.CollectionCardManager
import unnamed.DeviceInfo2
import unnamed.DeviceStateWrapper
import unnamed.DeviceTitleManager
import unnamed.EntranceCardManager
import unnamed.EntranceItem
import unnamed.FavoriteManager
import unnamed.MemoryChannelManager
import unnamed.PyroDeviceCardManager
import unnamed.RecentCardManager
import unnamed.RecentItem
import unnamed.TwoChannelManager
import unnamed.ZeroChannelManager

/**
 * The card mode of the camera list: the recent live view, the favourite groups, then each device
 * under its title, as one picture or as its channels two by two. Tapping a picture plays it.
 */
open class HomeCardChannelListFragment : BaseChannelListFragment(), AdapterConfig {

    private lateinit var adapter: MultiItemAdapter
    private var recyclerView: RecyclerView? = null
    private var pullToRefresh: PullToRefreshBase<RecyclerView>? = null
    private var presenter: BaseChannelListContract.Presenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.channel_list_fragment, container, false)
        val context = inflater.context
        adapter = createAdapter(context)
        pullToRefresh = object : PullToRefreshBase<RecyclerView>(context, null) {
            override fun createRefreshableView(context: Context, attrs: AttributeSet?): RecyclerView {
                return RecyclerView(context).also { recyclerView = it }
            }

            // Pulling down starts only when the list cannot scroll further up, and pulling up only
            // when it cannot scroll further down.
            override fun isReadyForPullStart(): Boolean = !recyclerView!!.canScrollVertically(-1)

            override fun isReadyForPullEnd(): Boolean = !recyclerView!!.canScrollVertically(1)
        }
        // recyclerView was set by createRefreshableView while pullToRefresh was being constructed.
        recyclerView!!.layoutManager = createLayoutManager(context)
        recyclerView!!.adapter = adapter
        root.findViewById<FrameLayout>(R.id.list_container).addView(pullToRefresh,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return root
    }

    /** The adapter with a manager for each kind of card. */
    protected open fun createAdapter(context: Context): MultiItemAdapter {
        val recent = RecentCardManager(this, context)
        val collection = CollectionCardManager(this, context)
        val title = DeviceTitleManager(this, context)
        val entrance = EntranceCardManager(this, context)
        val device = BaseDeviceManager(this, context)
        val pyronix = PyroDeviceCardManager(this, context)
        val twoChannels = TwoChannelManager(this, context)
        val zeroChannel = ZeroChannelManager(this)
        // The order of this list fixes each manager's view type number, and every manager the
        // lambda returns must appear in it.
        return MultiItemAdapter(listOf(recent, collection, title, entrance, device, pyronix, twoChannels, zeroChannel)) {
            // Any item not matched by the earlier cases is taken as a DeviceInfo2. That holds for
            // getItems, whose only other additions are the devices themselves. The device model
            // then picks between the two device card managers.
            when (it) {
                is RecentItem -> recent
                is CameraGroup -> collection
                is DeviceStateWrapper -> title
                is EntranceItem -> entrance
                is ChannelDevicePair -> twoChannels
                is ChannelDeviceEntry -> zeroChannel
                else -> if ((it as DeviceInfo2).deviceModel == DeviceModel.PYRONIX) pyronix else device
            }
        }
    }

    protected open fun createLayoutManager(context: Context): RecyclerView.LayoutManager = LinearLayoutManager(context)

    /** The cards of the list, in order. */
    protected open fun getItems(): List<Any> {
        val items = ArrayList<Any>()
        val memoryChannels = MemoryChannelManager.getInstance().channels
        // The recent card appears only when there are remembered channels.
        if (memoryChannels.isNotEmpty()) items.add(RecentItem(memoryChannels))
        items.addAll(FavoriteManager.getInstance().groups)
        for (device in CameraListUtils.getAllDevices()) {
            items.add(DeviceStateWrapper(device))
            // An entrance card is added only for a DeviceInfoEx of the DOORDSK model whose
            // deviceExtStatus is non-null.
            if (device is DeviceInfoEx && device.deviceModel == DeviceModel.DOORDSK && device.deviceExtStatus != null) {
                items.add(EntranceItem(device))
            }
            val channels = device.subChannels.filter { it.channelType != LocalChannel.TYPE_ZERO }
            // Each TYPE_ZERO channel gets its own card, placed ahead of the device's other cards,
            // and is left out of the count below.
            device.subChannels.filter { it.channelType == LocalChannel.TYPE_ZERO }.forEach { items.add(ChannelDeviceEntry(it, device)) }
            // A device with zero or one other channel shows as a single device card.
            if (channels.size <= 1) {
                items.add(device)
            } else {
                // Channels are paired two per card, and with an odd count the last card's second
                // slot is null. For example, channels c0, c1 and c2 give the cards (c0, c1) and
                // (c2, null).
                for (i in channels.indices step 2) {
                    items.add(ChannelDevicePair(channels[i], channels.getOrNull(i + 1), device))
                }
            }
        }
        return items
    }

    override fun getPresenter(): BaseChannelListContract.Presenter {
        // The presenter is created once and reused, and this page always uses
        // BaseChannelListPresenter.
        return presenter ?: BaseChannelListPresenter(this).also { presenter = it }
    }

    override fun getPullToRefresh(): PullToRefreshBase<*>? = pullToRefresh

    override fun getListContainer(): View? = pullToRefresh

    override fun refreshData() {
        // The view check also keeps the lateinit adapter from being read before onCreateView
        // assigns it or after the view is gone.
        if (view == null) return
        adapter.setData(getItems())
    }

    /**
     * Unlike the expandable-list page, this page answers true.
     */
    override fun checkLogin(): Boolean = true

    override fun isKeepDefaultChecked(): Boolean = false

    override fun initViews() {
        refreshData()
    }

    override fun refreshVideos() {
        refreshData()
    }

    override fun showLoginView(loginView: View?) {}

    override fun hideLoginView(loginView: View?) {}

    override fun onDeviceClick(deviceInfo: DeviceInfo2) {
        onPlayChannel(deviceInfo)
    }

    override fun onChannelClick(deviceInfo: DeviceInfo2, cameraInfo: ChannelInfo) {
        onChannelSelected(deviceInfo, cameraInfo)
    }

    /**
     * A zero channel card plays like any other channel: it goes to onChannelSelected with its
     * device.
     */
    override fun onZeroChannelClick(device: DeviceInfo2, channel: ChannelInfo) {
        onChannelSelected(device, channel)
    }

    /**
     * Retrying a device's channels reloads the whole device list from its first page.
     */
    override fun onRetryChannelsClick(device: DeviceInfo2) {
        getPresenter().refreshDevices()
    }

    override fun onDeviceTitleClick(device: DeviceInfo2) {
        onDeviceSettings(device)
    }

    override fun onPyroDeviceClick(device: DeviceInfo2) {
        onPyronixVerify(device)
    }

    override fun onPyroDeviceSettingClick(device: DeviceInfo2) {
        onPyronixSetting(device)
    }

    override fun onCardClick(group: CameraGroup) {
        onCameraGroupChecked(group)
    }

    override fun onSettingClick(group: CameraGroup) {
        onFavoriteSettings(group)
    }

    override fun onRecentMoreClick() {
        playMemoryChannels()
    }

    /**
     * Arming and the door action both go to onEntranceGuard; only the lock action goes to
     * onEntranceInfoUpdate.
     */
    override fun onArm(device: DeviceInfoEx) {
        onEntranceGuard(device)
    }

    override fun onDoor(device: DeviceInfoEx) {
        onEntranceGuard(device)
    }

    override fun onLock(device: DeviceInfoEx) {
        onEntranceInfoUpdate(device)
    }
}
