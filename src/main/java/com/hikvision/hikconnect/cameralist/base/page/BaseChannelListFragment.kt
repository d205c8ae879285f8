/*
 * Shared base fragment for channel-list screens: it switches between a device list, a no-device
 * layout, a second no-device layout and a load-failure layout according to login state and the
 * device count from CameraListUtils, and it drives a pull-to-refresh widget whose header and
 * footer gestures go to the subclass presenter. It keeps a list of checked cameras, seeded from
 * the fragment arguments, and marks each checked camera with setOnline(true). Item callbacks open
 * other screens through ARouter. EventBus handlers on the main thread update device status,
 * checked cameras and layouts, and most end in refreshData. onViewCreated must run before onResume
 * and the handlers, because it creates the lists and the play service they rely on.
 */
package com.hikvision.hikconnect.cameralist.base.page

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.oblatix.ezvizlog.OblatixLog
import com.hikvision.hikconnect.library.view.pulltorefresh.IPullToRefresh
import com.hikvision.hikconnect.library.view.pulltorefresh.PullToRefreshBase
import com.hikvision.hikconnect.library.view.pulltorefresh.loading.PullToRefreshFooter
import com.hikvision.hikconnect.library.view.pulltorefresh.loading.PullToRefreshHeader
import com.hikvision.hikconnect.others.CameraListUtils
import com.elvoro.iVMS.base.constant.DeviceConstant
import com.elvoro.iVMS.entity.LocalDevice
import com.videogo.app.BaseFragment
import com.videogo.arouter.ActivityUtilsService
import com.videogo.arouter.IHcCommonService
import com.videogo.arouter.LivePlayService
import com.videogo.arouter.reactnative.ShareReactService
import com.videogo.cameralist.EntranceExtInfoHelper
import com.videogo.device.DeviceInfoEx
import com.videogo.device.DeviceModel
import com.videogo.eventbus.CameraDoneEvent
import com.videogo.eventbus.LogoutEvent
import com.videogo.eventbus.MultiCameraDoneEvent
import com.videogo.eventbus.RefreshChannelListViewEvent
import com.videogo.eventbus.SetRefreshingChannelListViewEvent
import com.videogo.eventbus.UpdateCameraAdapterEvent
import com.videogo.eventbus.UpdateDeviceListEvent
import com.videogo.util.Utils
import com.videogo.widget.BottomLineTextView
import com.videogo.widget.UserTransferringDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AlarmLogEvent
import com.hikvision.hikconnect.R
import unnamed.AppSettings
import unnamed.AxiomHubDataManager
import unnamed.CameraGroup
import unnamed.ChannelInfo as CameraInfo2
import unnamed.CameraManager
import unnamed.DeviceInfo2
import unnamed.DeviceManager2 as DeviceManager
import unnamed.DeviceRegisterManager
import unnamed.ILoadingLayout
import unnamed.LocalInfo
import unnamed.Logger
import unnamed.LoginModeHolder
import unnamed.MemoryChannelManager
import com.hikvision.hikconnect.R.id as IdResources
import com.hikvision.hikconnect.R.layout as LayoutResources
import com.hikvision.hikconnect.R.string as StringResources
import unnamed.NotificationChannelHelper
import unnamed.CameraListStateEvent
import unnamed.UpdateInfoEvent

/**
 * Abstract base for the channel-list view contract. Subclasses supply the presenter, the
 * pull-to-refresh view, the list container, handling of the login view, and checkLogin(), which
 * decides whether event registration and pull-to-refresh setup happen at all.
 */
abstract class BaseChannelListFragment : BaseFragment(), View.OnClickListener,
    BaseChannelListContract.ChannelListView {

    companion object

    /**
     * Inflated only when checkLogin() is true, so it stays null otherwise; showDeviceList
     * dereferences it with !! and so assumes it was inflated.
     */
    private var loginView: View? = null

    /**
     * Built in onViewCreated as a full-width transparent view 10dp high, for subclasses to place
     * in their list.
     */
    @JvmField
    protected var spacerView: TextView? = null

    /** 外部传入的默认勾选列表 */
    protected lateinit var defaultCheckCameraList: MutableList<CameraInfo2>

    /**
     * Receives the current checked list each time notifyCameraChanged runs.
     */
    var listener: OnCheckedCamerasListener? = null

    /**
     * Resolved through ARouter in onViewCreated; the play handlers call it with !!, so they expect
     * onViewCreated to have run first.
     */
    protected var livePlayService: LivePlayService? = null

    /**
     * Cameras currently checked; checkCamera replaces an entry with the same serial, channel
     * number and channel type instead of adding a second one.
     */
    private lateinit var checkCameraList: MutableList<CameraInfo2>

    /**
     * Lazily created by findViewById and emptied in onDestroyView, so lookups are not answered
     * from a destroyed view hierarchy.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Set false by the UpdateDeviceListEvent handler after it ends a running refresh; the next
     * refresh callback is then ignored and sets it back to true, so exactly one callback is
     * skipped.
     */
    private var allowRefresh = true

    /**
     * Throttle window in milliseconds used by clickAllowedWithinTime.
     */
    private val clickDelay = 150L

    /**
     * False while a throttle window is open.
     */
    private var clickAllowed = true

    /**
     * 点击节流：150ms 内只响应一次点击事件
     */
    protected val clickAllowedWithinTime: Boolean
        get() {
            // The first call in a window closes the gate, schedules it to reopen after clickDelay
            // and returns true; any later call before then returns false. With taps at 0 ms, 100
            // ms and 200 ms, the first and third pass and the second is dropped.
            if (clickAllowed) {
                clickAllowed = false
                // The no-argument Handler uses the calling thread's looper; for click callbacks
                // that is the main thread.
                Handler().postDelayed({ clickAllowed = true }, clickDelay)
                return true
            }
            return clickAllowed
        }

    override fun onResume() {
        super.onResume()
        // Returns early for subclasses without login setup or while hidden; the refresh-needed
        // flag is then left set, because the reset at the end is not reached.
        if (!checkLogin() || isHidden) return
        val devices = CameraListUtils.getAllDevices()
        LocalInfo.getInstance()
        if (LocalInfo.isLogin()) {
            // If the load-failure layout is showing and devices exist, switch back to the list and
            // reload it; with no devices, return and leave the failure layout and the flag
            // untouched.
            val failLayout = findViewById(IdResources.get_device_fail_layout) as LinearLayout
            if (failLayout.visibility == View.VISIBLE) {
                if (devices.size <= 0) return
                showDeviceListLayout()
                refreshData()
            }
            val localInfoForState = LocalInfo.getInstance()
            // A pending refresh first ends any pull that is running, then restarts the spinner.
            // Otherwise, while no pull is running, zero devices show the layout from
            // showNotLoginLayout and any devices show the list.
            if (localInfoForState.isRefreshNeeded()) {
                if (isPullRefreshing) resetPullToRefresh()
                showRefreshing()
            } else {
                if (isPullRefreshing) return
                if (devices.size == 0) showNotLoginLayout() else showDeviceListLayout()
            }
        } else {
            // Not logged in: an active pull is left alone. Devices with a pending refresh start
            // the spinner, devices without one show the list, and no devices show the no-device
            // state.
            if (isPullRefreshing) return
            if (devices.size > 0) {
                val localInfoForState = LocalInfo.getInstance()
                if (localInfoForState.isRefreshNeeded()) showRefreshing() else showDeviceList()
            } else showNoDeviceState()
        }
        val localInfo = LocalInfo.getInstance()
        // Clears the flag so the next resume does not refresh again; it is reached only on paths
        // that do not return early.
        localInfo.setRefreshNeeded(false)
    }

    /**
     * Clears the online flag on every camera from CameraListUtils, which checkCamera uses here to
     * mark checked cameras.
     */
    override fun onDestroy() {
        super.onDestroy()
        val iterator = CameraListUtils.getAllCameras().iterator()
        while (iterator.hasNext()) {
            iterator.next().setOnline(false)
        }
    }

    /**
     * Order matters: the two lists must exist and the defaults must be loaded before
     * initCheckedCameras reads them, and the click listeners are attached before the subclass's
     * initViews.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (checkLogin()) EventBus.getDefault().register(this)
        livePlayService = ARouter.getInstance().navigation(LivePlayService::class.java)
        checkCameraList = ArrayList()
        defaultCheckCameraList = ArrayList()
        if (arguments != null) {
            // When the arguments carry a camera list under this key, it replaces the default
            // checked list.
            val parcelableList = arguments!!.getParcelableArrayList<Parcelable>("com.videogoEXTRA_CHANNEL_SELECT_CHANNELLIST")
            if (parcelableList != null) {
                val cameras = CameraListUtils.toCameraInfoList(parcelableList)
                defaultCheckCameraList.clear()
                defaultCheckCameraList.addAll(cameras)
            }
        }
        initCheckedCameras()
        spacerView = TextView(context)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the height is then overwritten with 10dp
        // converted to pixels, and colour 0 is transparent.
        val lp = AbsListView.LayoutParams(-1, -2)
        lp.height = Utils.dip2px(activity!!, 10.0f)
        spacerView!!.setBackgroundColor(0)
        spacerView!!.layoutParams = lp
        // Pull-to-refresh setup and the login view are created only for subclasses whose
        // checkLogin() is true; the padding is 80 px at top and bottom.
        if (checkLogin()) {
            initPullToRefresh()
            loginView = activity!!.layoutInflater.inflate(LayoutResources.camera_list_login_btn, null as ViewGroup?)
            loginView?.findViewById<View>(IdResources.login_tv)?.setOnClickListener(this)
            loginView?.visibility = View.VISIBLE
            loginView?.setPadding(0, 80, 0, 80)
        }
        (findViewById(IdResources.add_device_iv) as ImageView).setOnClickListener(this)
        (findViewById(IdResources.login_tv) as TextView).setOnClickListener(this)
        (findViewById(IdResources.add_local_tv) as TextView).setOnClickListener(this)
        (findViewById(IdResources.retry_btn) as TextView).setOnClickListener(this)
        (findViewById(IdResources.refresh_layout) as LinearLayout).setOnClickListener(this)
        (findViewById(IdResources.guest_mode_tip_tv) as BottomLineTextView).setOnClickListener(this)
        (findViewById(IdResources.guest_login_btn) as TextView).setOnClickListener(this)
        // Runs last so subclasses see the checked lists, the spacer and the listeners already in
        // place.
        initViews()
    }

    /**
     * Reports false when the subclass has no pull-to-refresh view.
     */
    private val isPullRefreshing: Boolean
        get() {
            if (getPullToRefresh() != null) {
                return getPullToRefresh()!!.isRefreshing()
            }
            return false
        }

    /**
     * Ends any refresh and turns both pull directions back on, undoing the end-only mode set by
     * the UpdateDeviceListEvent handler.
     */
    override fun resetPullToRefresh() {
        getPullToRefresh()?.onRefreshComplete()
        getPullToRefresh()?.setMode(IPullToRefresh.Mode.BOTH)
    }

    /**
     * Reloads the list and resets the pull. Load-more stays enabled only while
     * showLoadStatusLayout is false, so a CameraListStateEvent with allLoaded true turns the
     * footer off.
     */
    override fun updateFooterState(showLoadStatusLayout: Boolean) {
        refreshData()
        resetPullToRefresh()
        getPullToRefresh()?.setFooterRefreshEnabled(!showLoadStatusLayout)
    }

    /**
     * The header uses the no-time style and the footer the normal style. A header pull calls
     * refreshDevices and a footer pull calls loadMoreDevices; the footer starts disabled until
     * updateFooterState turns it on.
     */
    protected open fun initPullToRefresh() {
        getPullToRefresh()?.setLoadingLayoutCreator(PullLoadingLayoutCreator())
        getPullToRefresh()?.setMode(IPullToRefresh.Mode.BOTH)
        getPullToRefresh()?.setFooterRefreshEnabled(false)
        getPullToRefresh()?.setOnRefreshListener { _, headerRefresh ->
            if (allowRefresh) {
                if (headerRefresh) {
                    getPresenter().refreshDevices()
                } else {
                    getPresenter().loadMoreDevices()
                }
            } else {
                allowRefresh = true
            }
        }
    }

    /**
     * Hides the list and the other two state layouts, shows the not-logged-in layout, and lets the
     * subclass show its login view.
     */
    private fun showNoDeviceState() {
        if (getPullToRefresh() != null) {
            (findViewById(IdResources.login_tv) as TextView).setOnClickListener(this)
            getListContainer()!!.visibility = View.GONE
            (findViewById(IdResources.no_device_login_layout) as LinearLayout).visibility = View.GONE
            (findViewById(IdResources.get_device_fail_layout) as LinearLayout).visibility = View.GONE
            (findViewById(IdResources.no_device_notlogin_layout) as LinearLayout).visibility = View.VISIBLE
            showLoginView(loginView)
            // Login mode 4 shows the guest-mode layout instead of the add-local tips; any other
            // mode shows the tips.
            if (LoginModeHolder.getLoginMode() == 4) {
                (findViewById(IdResources.add_local_tips) as LinearLayout).visibility = View.GONE
                (findViewById(IdResources.guest_mode_layout) as LinearLayout).visibility = View.VISIBLE
            } else {
                (findViewById(IdResources.add_local_tips) as LinearLayout).visibility = View.VISIBLE
                (findViewById(IdResources.guest_mode_layout) as LinearLayout).visibility = View.GONE
            }
        }
    }

    /**
     * Shows the list container with only the spinner, both pull directions enabled and the
     * refreshing state set on.
     */
    private fun showRefreshing() {
        if (getPullToRefresh() != null) {
            showLoginView(loginView)
            (findViewById(IdResources.no_device_login_layout) as LinearLayout).visibility = View.GONE
            (findViewById(IdResources.get_device_fail_layout) as LinearLayout).visibility = View.GONE
            (findViewById(IdResources.no_device_notlogin_layout) as LinearLayout).visibility = View.GONE
            getListContainer()!!.visibility = View.VISIBLE
            getPullToRefresh()!!.setMode(IPullToRefresh.Mode.BOTH)
            getPullToRefresh()!!.setRefreshing(true)
        }
    }

    /**
     * Despite its name, this hides the list and shows the no_device_login layout; onResume and the
     * refresh event call it when logged in with zero devices.
     */
    override fun showNotLoginLayout() {
        if (getPullToRefresh() != null) {
            getListContainer()!!.visibility = View.GONE
            (findViewById(IdResources.no_device_notlogin_layout) as LinearLayout).visibility = View.GONE
            (findViewById(IdResources.get_device_fail_layout) as LinearLayout).visibility = View.GONE
            (findViewById(IdResources.no_device_login_layout) as LinearLayout).visibility = View.VISIBLE
            showLoginView(loginView)
        }
    }

    /**
     * Shows the list and hides all state layouts. The login view is made visible first and then
     * handed to the subclass's hideLoginView.
     */
    override fun showDeviceList() {
        if (getPullToRefresh() != null) {
            getListContainer()!!.visibility = View.VISIBLE
            (findViewById(IdResources.no_device_login_layout) as LinearLayout).visibility = View.GONE
            (findViewById(IdResources.get_device_fail_layout) as LinearLayout).visibility = View.GONE
            (findViewById(IdResources.no_device_notlogin_layout) as LinearLayout).visibility = View.GONE
            loginView!!.visibility = View.VISIBLE
            // The footer is disabled only when the widget is idle in RESET; during a refresh it is
            // left as it is.
            if (getPullToRefresh()!!.getState() == IPullToRefresh.State.RESET) {
                getPullToRefresh()!!.setFooterRefreshEnabled(false)
            }
            hideLoginView(loginView)
        }
    }

    /**
     * Lighter than showDeviceList: it only swaps the layouts and leaves the login view and footer
     * untouched.
     */
    private fun showDeviceListLayout() {
        if (getPullToRefresh() != null) {
            (findViewById(IdResources.no_device_notlogin_layout) as LinearLayout).visibility = View.GONE
            (findViewById(IdResources.get_device_fail_layout) as LinearLayout).visibility = View.GONE
            (findViewById(IdResources.no_device_login_layout) as LinearLayout).visibility = View.GONE
            getListContainer()!!.visibility = View.VISIBLE
        }
    }

    /**
     * Supplies the loading views for pull-to-refresh: a header without a time line for top pulls
     * and a normal-style footer for bottom pulls.
     */
    class PullLoadingLayoutCreator : PullToRefreshBase.LoadingLayoutCreator() {
        override fun create(context: Context, header: Boolean): ILoadingLayout {
            return if (header) {
                PullToRefreshHeader(context, PullToRefreshHeader.Style.NO_TIME)
            } else {
                PullToRefreshFooter(context, PullToRefreshFooter.Style.NORMAL)
            }
        }
    }

    /**
     * Gates EventBus registration, pull-to-refresh setup, login view inflation and the work done
     * in onResume.
     */
    abstract fun checkLogin(): Boolean

    /**
     * When this returns true, initCheckedCameras does not copy the default list into the checked
     * list.
     */
    abstract fun isKeepDefaultChecked(): Boolean

    abstract fun initViews()

    abstract fun getPresenter(): BaseChannelListContract.Presenter

    abstract fun refreshVideos()

    /**
     * Passes the live checked list itself, not a copy, to the listener, then reloads the view.
     */
    override fun notifyCameraChanged() {
        if (listener != null) {
            listener!!.onCamerasChanged(getCheckCameraList())
        }
        refreshData()
    }

    /**
     * Unmarks every checked camera before emptying the list, so no camera keeps the online flag
     * after the reset.
     */
    protected fun clearCheckedCameras() {
        for (cameraInfo in getCheckCameraList()) {
            cameraInfo.setOnline(false)
        }
        getCheckCameraList().clear()
        notifyCameraChanged()
    }

    /**
     * A group with cameras plays them as the selection, if the click passes the throttle; an empty
     * group opens its favorite settings instead.
     */
    override fun onCameraGroupChecked(cameraGroup: CameraGroup) {
        val cameras = CameraListUtils.getGroupCameras(cameraGroup.getChannels())
        if (cameras.size > 0) {
            val selectedList = CameraListUtils.toPlayPairs(cameras)
            if (clickAllowedWithinTime) {
                livePlayService!!.setSelectedCameras(selectedList, false)
            }
        } else {
            onFavoriteSettings(cameraGroup)
        }
    }

    /**
     * Logs an analytics event, then opens the favorite settings screen with the group id.
     */
    override fun onFavoriteSettings(favInfo: CameraGroup) {
        OblatixLog.log(AlarmLogEvent(100017))
        ARouter.getInstance().build("/collect/favoriteSettingActivity", "hikconnect")
            .withLong("favorite_id", favInfo.getId())
            .navigation()
    }

    /**
     * Builds play pairs from the memory channel cache and sends them as the selection, subject to
     * the click throttle.
     */
    override fun playMemoryChannels() {
        val channelCache = MemoryChannelManager.getInstance()
        val selectedList = CameraListUtils.toMemoryPlayPairs(CameraListUtils.getMemoryCameras(channelCache.getChannels()))
        if (clickAllowedWithinTime) {
            livePlayService!!.setSelectedCameras(selectedList, false)
        }
    }

    /**
     * A LocalDevice opens its detail and then the add-device screen with action key 1 in IP/domain
     * register mode. Otherwise, login type 2 goes to the guest settings screen; sub-devices of any
     * model except SCP_AXIOM go to the shared-device settings; all other devices go to the general
     * settings screen.
     */
    override fun onDeviceSettings(deviceInfo: DeviceInfo2) {
        OblatixLog.log(AlarmLogEvent(100020))
        if (deviceInfo is LocalDevice) {
            ARouter.getInstance().navigation(IHcCommonService::class.java).openDeviceDetail(deviceInfo)
            var register_model = DeviceConstant.REG_MODE_TYPE_ENUM.IP_DOMAIN.modeValue
            DeviceRegisterManager.getInstance().setRegisterMode(register_model)
            ARouter.getInstance().build("/device/addDeviceHomeActivity")
                .withInt("device_action_key", 1)
                .navigation()
        } else {
            if (AppSettings.loginType.get() == 2) {
                ARouter.getInstance().build("/device/guest/guestSettingActivity")
                    .withString("com.videogo.EXTRA_DEVICE_ID", deviceInfo.getSerialNumber())
                    .navigation()
            } else if (AppSettings.loginType.get() != 2) {
                if (deviceInfo.isSubDevice() && deviceInfo.getDeviceModel() != DeviceModel.SCP_AXIOM) {
                    ARouter.getInstance()
                        .build("/device/share/shareDeviceSettingActivity")
                        .withString("com.videogo.EXTRA_DEVICE_ID", deviceInfo.getSerialNumber())
                        .navigation()
                } else {
                    ARouter.getInstance()
                        .build("/hikConnectModule/device/setting")
                        .withString("key_device_id", deviceInfo.getSerialNumber())
                        .navigation()
                }
            }
        }
    }

    /**
     * Opens the settings screen at this route, passing the serial as the device id extra.
     */
    override fun onPyronixSetting(deviceInfo: DeviceInfo2) {
        ARouter.getInstance().build("/device/pyronixSettingActivity", "hikconnect")
            .withString("com.videogo.EXTRA_DEVICE_ID", deviceInfo.getSerialNumber())
            .navigation()
    }

    /**
     * Opens the first user-verification screen at this route for the device serial.
     */
    override fun onPyronixVerify(deviceInfo: DeviceInfo2) {
        ARouter.getInstance().build("/device/pyronix/verifyUserOneActivity")
            .withString("com.videogo.EXTRA_DEVICE_ID", deviceInfo.getSerialNumber())
            .navigation()
    }

    /**
     * Offline devices are ignored. If alarms are unavailable, a toast is shown. Devices of the
     * SCP_AXIOM model store the serial in the hub data manager before opening its screen; others
     * store it in LocalInfo and also pass it as an extra.
     */
    override fun onAlarmClick(deviceInfo: DeviceInfo2) {
        if (!deviceInfo.isOnline()) return
        if (LoginModeHolder.isAlarmAvailable()) {
            if (deviceInfo.getDeviceModel() == DeviceModel.SCP_AXIOM) {
                AxiomHubDataManager.getInstance().setDeviceSerial(deviceInfo.getSerialNumber())
                ARouter.getInstance().build("/device/alarm/axiomHubMainActivity").navigation()
            } else {
                LocalInfo.getInstance().setAlarmDeviceSerial(deviceInfo.getSerialNumber())
                ARouter.getInstance().build("/device/alarm/alarmMainActivity").withString("com.videogo.EXTRA_DEVICE_ID", deviceInfo.getSerialNumber()).navigation()
            }
        } else {
            Utils.showToast(context, context!!.getResources().getString(StringResources.defence_hint_terminal))
        }
    }

    /**
     * Acts only on DeviceInfoEx instances; any other device type is silently ignored.
     */
    override fun onDeviceConnect(deviceInfo: DeviceInfo2) {
        if (deviceInfo is DeviceInfoEx) {
            ARouter.getInstance().navigation(IHcCommonService::class.java).openDeviceSettings(activity!!, deviceInfo)
        }
    }

    override fun onEntranceGuard(deviceInfo: DeviceInfo2) {
        ARouter.getInstance().build("/device/entrance/entraceGuardMainActivity")
            .withString("com.videogo.EXTRA_DEVICE_ID", deviceInfo.getSerialNumber())
            .navigation()
    }

    /**
     * Only DeviceInfoEx instances are updated, and the list is reloaded after the status change.
     */
    override fun onEntranceInfoUpdate(deviceInfo: DeviceInfo2) {
        if (deviceInfo is DeviceInfoEx) {
            EntranceExtInfoHelper.updateEntranceStatus(deviceInfo)
            refreshData()
        }
    }

    /**
     * Logs an analytics event and opens the share flow for this device.
     */
    override fun onShareDevice(deviceInfo: DeviceInfo2) {
        OblatixLog.log(AlarmLogEvent(100019))
        ARouter.getInstance().navigation(ShareReactService::class.java)
            .gotoShareDevice(activity!!, deviceInfo)
    }

    override fun onShareGroup(channelList: CameraGroup) {
        OblatixLog.log(AlarmLogEvent(100016))
        // Returns without navigating when no share info can be built for the group.
        val deviceInfoIot = CameraListUtils.getShareInfo(channelList) ?: return
        ARouter.getInstance().navigation(ShareReactService::class.java)
            .gotoShareDevice(activity!!, deviceInfoIot)
    }

    /**
     * A device whose port is 0 gets the not-linked toast instead of playback; otherwise all its
     * sub-channels play, subject to the click throttle.
     */
    override fun onPlayChannel(deviceInfo: DeviceInfo2) {
        if (deviceInfo.getPort() == 0) {
            Utils.showToast(context, StringResources.channel_not_link)
            return
        }
        if (clickAllowedWithinTime) {
            livePlayService!!.playLiveList(deviceInfo.getSubChannels())
        }

    }

    /**
     * Plays the single tapped channel, subject to the click throttle.
     */
    override fun onChannelSelected(deviceInfo: DeviceInfo2, cameraInfo: CameraInfo2) {
        if (clickAllowedWithinTime) {
            livePlayService!!.playLiveItem(cameraInfo)
        }
    }

    /**
     * Two codes map to fixed messages. Any other code is appended to the generic failure text; for
     * example, code 12 shows that text followed by 12.
     */
    override fun onLoginError(errorCode: Int) {
        when (errorCode) {
            99999 -> showToast(StringResources.server_exception)
            99991 -> showToast(StringResources.login_fail_network_exception)
            else -> showToastMessage(getString(StringResources.login_fail) + errorCode)
        }
    }

    /**
     * Restarts the login flow through the activity utilities service.
     */
    override fun openActivityUtils() {
        ARouter.getInstance().navigation(ActivityUtilsService::class.java)
            .restartLogin(activity!!, true)
    }

    /**
     * Returns quietly when detached. The dialog's retry runs the presenter's login again, and an
     * error shows a toast.
     */
    override fun showTransferringDialog() {
        if (activity == null) return
        UserTransferringDialog.show(activity!!, object : UserTransferringDialog.OnTransferringListener {
            override fun onError() {
                showToast(StringResources.user_transferring_error)
            }

            override fun onRetry() {
                getPresenter().login()
            }
        })
    }

    /**
     * Asks the common service to reload its device data; the event handlers call this after the
     * list changes.
     */
    private fun refreshHcService() {
        ARouter.getInstance().navigation(IHcCommonService::class.java).refreshDeviceData()
    }

    /**
     * false shows the load-failure layout and hides the list; true keeps the list visible and lets
     * the subclass show its login view.
     */
    override fun showDeviceFail(refreshTagImmediately: Boolean) {
        if (!refreshTagImmediately) {
            // findViewById returns null when the fragment has no view yet, so the layouts are
            // switched only once the view exists.
            if ((findViewById(IdResources.no_device_login_layout) as LinearLayout?) != null) {
                (findViewById(IdResources.no_device_login_layout) as LinearLayout).visibility = View.GONE
                (findViewById(IdResources.get_device_fail_layout) as LinearLayout).visibility = View.VISIBLE
                (findViewById(IdResources.no_device_notlogin_layout) as LinearLayout).visibility = View.GONE
                getListContainer()!!.visibility = View.GONE
            }
        } else if (getPullToRefresh() != null) {
            showDeviceListLayout()
            showLoginView(loginView)
        }
    }

    /**
     * Allows scrolling during a refresh only when there is at least one camera.
     */
    override fun updateScrollingEnabled() {
        if (getPullToRefresh() != null) {
            getPullToRefresh()!!.setScrollingWhileRefreshingEnabled(CameraListUtils.getAllCameras().size != 0)
        }
    }

    override fun onDeviceSelected(device: DeviceInfo2) {
        getPresenter().selectDevice(device)
    }

    /**
     * Returns the live list; changes made by callers go straight into the fragment's checked
     * state.
     */
    override fun getCheckCameraList(): MutableList<CameraInfo2> {
        return checkCameraList
    }

    override fun getDefaultCameraList(): List<CameraInfo2> {
        return defaultCheckCameraList
    }

    /**
     * Any entry matching on serial, channel number and channel type is removed, then the given
     * object is marked and appended. Checking a camera twice therefore leaves one entry, at the
     * end. A null argument matches nothing and adds nothing.
     */
    override fun checkCamera(cameraInfo: CameraInfo2?) {
        val i = checkCameraList.iterator()
        while (i.hasNext()) {
            val next = i.next()
            if (cameraInfo?.getSerial() == next.getSerial() && cameraInfo != null && cameraInfo.getChannelNo() == next.getChannelNo()
                && cameraInfo.getChannelType() == next.getChannelType()
            ) {
                checkCameraList.remove(next)
                break
            }
        }
        if (cameraInfo != null) {
            cameraInfo.setOnline(true)
            checkCameraList.add(cameraInfo)
        }

    }

    /**
     * Removes the first entry matching on serial, channel number and channel type, then clears the
     * given object's flag even if no entry matched.
     */
    fun uncheckCamera(cameraInfo: CameraInfo2?) {
        val i = checkCameraList.iterator()
        while (i.hasNext()) {
            val cameraItem = i.next()
            if (cameraInfo?.getSerial() == cameraItem.getSerial() && cameraInfo != null && cameraInfo.getChannelNo() == cameraItem.getChannelNo()
                && cameraInfo.getChannelType() == cameraItem.getChannelType()
            ) {
                checkCameraList.remove(cameraItem)
                break
            }
        }
        if (cameraInfo != null) {
            cameraInfo.setOnline(false)
        }
    }


    /**
     * Clears every camera's flag first, so only cameras checked again here carry it afterwards.
     */
    private fun initCheckedCameras() {
        val iterator = CameraListUtils.getAllCameras().iterator()
        while (iterator.hasNext()) {
            iterator.next().setOnline(false)
        }
        if (!isKeepDefaultChecked()) {
            for (cameraInfo in defaultCheckCameraList) {
                checkCamera(cameraInfo)
            }
        }
    }

    /** 由子类根据登录态显示登录视图 */
    abstract fun showLoginView(loginView: View?)

    /**
     * Called by showDeviceList after it makes the login view visible; the subclass decides its
     * final state.
     */
    abstract fun hideLoginView(loginView: View?)

    override fun onClick(v: View?) {
        when (v?.id) {
            IdResources.login_tv -> {
                ARouter.getInstance().navigation(ActivityUtilsService::class.java)
                    .startLogin(activity!!, true)
            }

            // Creates an empty local device in IP/domain register mode and opens the add-device
            // screen with action key 0, while onDeviceSettings uses key 1 for an existing local
            // device.
            IdResources.add_local_tv -> {
                val local = LocalDevice()
                var register_model = DeviceConstant.REG_MODE_TYPE_ENUM.IP_DOMAIN.modeValue
                DeviceRegisterManager.getInstance().setRegisterMode(register_model)
                var regMode = DeviceConstant.REG_MODE_TYPE_ENUM.IP_DOMAIN
                local.setRegMode(regMode)
                ARouter.getInstance().navigation(IHcCommonService::class.java).openDeviceDetail(local)
                ARouter.getInstance().build("/device/addDeviceHomeActivity").withInt("device_action_key", 0).navigation()
            }

            // Opens the QR scanner configured to read device information.
            IdResources.add_device_iv -> {
                ARouter.getInstance().build("/device/add/qrCodeCaptureActivity")
                    .withString("scan_device_qrcode_type", "scan_device_info")
                    .navigation()
            }

            // Both controls only switch to the spinner state; the refresh itself comes from the
            // pull-to-refresh widget.
            IdResources.retry_btn, IdResources.refresh_layout -> {
                showRefreshing()
            }

            // Builds the guest-login help page address from the configured server URL and opens it
            // in the in-app web screen with back navigation enabled.
            IdResources.guest_mode_tip_tv -> {
                LocalInfo.getInstance()
                val url = LocalInfo.getServerUrl() + "/views/terms/devicehelp/touristLogin.html"
                ARouter.getInstance().build("/main/common/web")
                    .withString("com.videogo.EXTRA_URL", url)
                    .withBoolean("com.videogo.EXTRA_WEBVIEW_GOBACK", true).navigation()
            }

            IdResources.guest_login_btn -> getPresenter().login()

            else -> {}
        }
    }

    /** 按 id 查找根视图中的控件，并缓存结果 */
    override fun findViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A null result is cached as null, which reads the same as a miss, so a missing id is
        // looked up again on every call.
        if (view == null) {
            // Without a root view, returns null and caches nothing.
            val rootView = getView() ?: return null
            view = rootView.findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Unregisters under the same checkLogin() gate used for registration, then drops cached views
     * from the old hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (checkLogin()) EventBus.getDefault().unregister(this)
        clearViewCache()
    }

    /**
     * Calls the lifecycle methods by hand so that showing the fragment again reruns onResume's
     * layout choice; onResume itself returns early while hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            onPause()
            onStop()

        } else {
            onResume()
        }
        Logger.debug("BaseChannelListFragment", "onHiddenChanged hidden : $hidden")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UpdateCameraAdapterEvent) {
        // Events for devices the manager does not know are ignored. Types 1 and 2 set status 1,
        // and every other type sets status 0 before the reload.
        val deviceInfoExTemp = DeviceManager.getInstance().getDeviceBySerial(event.getDeviceSerial())
        if (deviceInfoExTemp != null) {
            if (event.getType() == 1 || event.getType() == 2) {
                deviceInfoExTemp.setStatus(1)
            } else {
                deviceInfoExTemp.setStatus(0)
            }
            refreshData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LogoutEvent?) {
        // Ends any refresh, restores both pull directions and reloads the list.
        resetPullToRefresh()
        refreshData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UpdateDeviceListEvent?) {
        Logger.debug("BaseChannelListFragment", "UpdateDeviceListEvent")
        // Ignored while there are no devices. A header refresh running with both directions is
        // completed and the next refresh callback is suppressed. The mode is then limited to
        // pulling from the end until resetPullToRefresh or showRefreshing restores both
        // directions.
        if (CameraListUtils.getAllDevices().size == 0) return
        if (getPullToRefresh() != null && getPullToRefresh()!!.isRefreshing()
            && getPullToRefresh()!!.getMode() == IPullToRefresh.Mode.BOTH
        ) {
            getPullToRefresh()!!.onRefreshComplete()
            getPullToRefresh()!!.setScrollingWhileRefreshingEnabled(true)
            allowRefresh = false
        }
        refreshData()
        getPullToRefresh()?.setMode(IPullToRefresh.Mode.PULL_FROM_END)
        getPullToRefresh()?.setRefreshing(false)
        refreshHcService()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CameraListStateEvent?) {
        Logger.debug("BaseChannelListFragment", "CameraListStateEvent")
        // The event is dereferenced with !!, so a null event would fail here.
        updateFooterState(event!!.allLoaded)
        refreshHcService()
        // Stops at the first device of the SCP_AXIOM model, so the notification channels are
        // rebuilt at most once per event, and only if such a device exists.
        val manager = DeviceManager.getInstance()
        for (deviceInfoTemp in manager.getDeviceList()) {
            if (deviceInfoTemp.getDeviceModel() == DeviceModel.SCP_AXIOM) {
                val context = this.context!!
                // NotificationChannel needs API 26; earlier versions skip this block.
                if (Build.VERSION.SDK_INT >= 26) {
                    val currentLanguage = Utils.getCurrentLanguage(context)
                    if (!TextUtils.equals(currentLanguage,
                            NotificationChannelHelper.getSavedLanguage(
                                context
                            )
                        )
                    ) {
                        // Deletes the old channels before creating channels for the new language.
                        NotificationChannelHelper.deleteChannels(context)
                        val notificationManager: NotificationManager =
                            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        val list: MutableList<String> = ArrayList()
                        if (currentLanguage != null) {
                            // A language outside the listed ones gives an empty list, so no
                            // channels are created and the language is not saved; the comparison
                            // then fails again on the next event.
                            when (currentLanguage) {
                                "en" -> list.addAll(NotificationChannelHelper.CHANNEL_IDS_EN)
                                "it" -> list.addAll(NotificationChannelHelper.CHANNEL_IDS_IT)
                                "es" -> list.addAll(NotificationChannelHelper.CHANNEL_IDS_ES)
                                "pt" -> list.addAll(NotificationChannelHelper.CHANNEL_IDS_PT)
                                "fr" -> list.addAll(NotificationChannelHelper.CHANNEL_IDS_FR)
                                "nl" -> list.addAll(NotificationChannelHelper.CHANNEL_IDS_NL)
                                "pl" -> list.addAll(NotificationChannelHelper.CHANNEL_IDS_PL)
                                "ru" -> list.addAll(NotificationChannelHelper.CHANNEL_IDS_RU)
                            }
                        }
                        if (list.size > 0) {
                            for (channelId in list) {
                                // Each channel uses the app name, high importance, lights,
                                // vibration, a badge and secret lock-screen visibility.
                                val channel = NotificationChannel(
                                    channelId, context.getString(R.string.app_name),
                                    NotificationManager.IMPORTANCE_HIGH
                                )
                                channel.enableLights(true) //指示灯
                                channel.setLightColor(-0xff0100) //指示灯颜色
                                channel.enableVibration(true) //震动
                                channel.setShowBadge(true) //角标
                                channel.lockscreenVisibility =
                                    Notification.VISIBILITY_SECRET //锁屏不显示通知
                                // The sound is the raw resource named after the channel id.
                                val uri =
                                    Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + channelId)
                                channel.setSound(uri, Notification.AUDIO_ATTRIBUTES_DEFAULT)
                                notificationManager.createNotificationChannel(channel)
                            }
                            // Saved only after the channels exist, so later events with the same
                            // language skip the rebuild.
                            NotificationChannelHelper.saveLanguage(context, currentLanguage!!)
                        }
                    }
                }
                break
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: MultiCameraDoneEvent?) {
        // Reloads the list and the common service's device data after the cameras are done.
        Logger.debug("BaseChannelListFragment", "MultiCameraDoneEvent")
        refreshData()
        refreshHcService()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CameraDoneEvent?) {
        Logger.debug("BaseChannelListFragment", "CameraDoneEvent")
        // Ends the pull and refreshes the service data; it does not reload the list itself.
        resetPullToRefresh()
        refreshHcService()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: RefreshChannelListViewEvent) {
        // Type 2 unmarks and removes each listed camera. Type 3 also deletes the single camera
        // from CameraManager by serial and channel number.
        if (event.type == 2) {
            for (cameraInfo in event.cameraInfoList) {
                cameraInfo.setOnline(false)
                getCheckCameraList().remove(cameraInfo)
            }
        }
        if (event.type == 3 && event.cameraInfoEx != null) {
            getCheckCameraList().remove(event.cameraInfoEx)
            event.cameraInfoEx.setOnline(false)
            CameraManager.getInstance().removeCamera(event.cameraInfoEx.getSerial(), event.cameraInfoEx.getChannelNo())
        }
        // Picks the layout the same way onResume does, but without checking the refresh-needed
        // flag.
        val deviceList = CameraListUtils.getAllDevices()
        LocalInfo.getInstance()
        if (LocalInfo.isLogin()) {
            if (deviceList.size == 0) {
                showNotLoginLayout()
            } else {
                showDeviceListLayout()
                refreshData()
            }
            return
        }
        if (deviceList.size > 0) {
            showDeviceList()
            refreshData()
        } else {
            showNoDeviceState()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SetRefreshingChannelListViewEvent?) {
        // Shows the spinner state whenever another component posts this event.
        showRefreshing()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UpdateInfoEvent) {
        if (event.updateInfo != null) {
            val infoTemp = event.updateInfo
            val type = infoTemp!!.getType()
            // Only these four update types reload the list; any other type, or a missing update,
            // is ignored.
            if (type == 5 || type == 23 || type == 31 || type == 99) {
                refreshData()
            }
        }
    }

    /**
     * Implemented by the host to receive the checked list each time it changes.
     */
    interface OnCheckedCamerasListener {
        fun onCamerasChanged(checkedCameras: List<CameraInfo2>?)
    }

}
