/*
 * Hosts the home device list screen. It picks one of three child list fragments (pad, card or
 * line), swaps them in a child container, and surrounds them with a title bar, three header
 * banners and two dialogs. onViewCreated builds the child fragments, the title bar buttons and the
 * listeners, registers for connectivity broadcasts and EventBus events, and then shows the
 * starting mode; onDestroyView undoes both registrations. onResume refreshes the notification
 * banner, may show a pending share hint and may open live play once. The companion functions take
 * the fragment as an argument and reach its private popup, adapter, network check and mode
 * switching, so the title bar listeners and the scan menu share that state through the fragment
 * instance.
 */
package com.hikvision.hikconnect.cameralist.home

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.NotificationManagerCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.oblatix.ezvizlog.OblatixLog
import com.hikvision.hikconnect.cameralist.collection.line.page.CollectionLineChannelListActivity
import com.hikvision.hikconnect.cameralist.home.card.page.HomeCardChannelListFragment
import com.hikvision.hikconnect.cameralist.home.line.page.HomeLineChannelListFragment
import com.hikvision.hikconnect.cameralist.home.pad.page.PadHomeChannelListFragment
import com.hikvision.hikconnect.cameralist.playback.line.page.PlaybackLineChannelListActivity
import com.hikvision.hikconnect.cameralist.search.line.page.SearchLineChannelListActivity
import com.hikvision.hikconnect.others.CameraListUtils
import com.hikvision.hikconnect.others.NetWorkErrorActivity
import com.elvoro.iVMS.base.NetStatusUtil
import com.elvoro.iVMS.base.constant.DeviceConstant
import com.elvoro.iVMS.entity.LocalDevice
import com.elvoro.iVMS.ui.control.devices.ScanMethod
import com.videogo.app.BaseFragment
import com.videogo.arouter.IHcCommonService
import com.videogo.constant.Constant
import com.videogo.eventbus.SwitchRatingEvent
import com.videogo.piccache.CaptureImageCache
import com.videogo.pre.biz.BizFactory
import com.videogo.pre.biz.user.IUserRatingBiz
import com.videogo.util.Utils
import com.videogo.widget.CustomRatingBar
import com.videogo.widget.TitleBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.ThreadMode
import unnamed.AlarmLogEvent
import unnamed.AppInitializer
import com.hikvision.hikconnect.R
import unnamed.AppSettings
import unnamed.ClientVersionConfig
import unnamed.DeviceManager2
import unnamed.DeviceRegisterManager
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import unnamed.FavoriteManager
import unnamed.LocalDeviceManager2
import unnamed.LocalInfo
import unnamed.MemoryChannelManager
import rx.Subscriber
import unnamed.ScanMethodAdapter
import unnamed.ShareCountEvent
import java.io.Serializable

class HomeChannelListFragment : BaseFragment(), View.OnClickListener {

    /**
     * Child list fragments keyed by mode, filled in onViewCreated. switchMode adds an instance
     * from this map only the first time a mode is shown; after that it finds the fragment by a tag
     * equal to the enum name.
     */
    private val modeFragments = HashMap<HomeModeMenu, Fragment>()
    /**
     * Mode whose fragment is currently shown. It is null until the first switchMode, so the first
     * switch has nothing to hide.
     */
    private var currentMode: HomeModeMenu? = null

    /**
     * Adapter of the scan popup. It is set when the popup is first built and is read back through
     * getScanAdapter in the item click handler.
     */
    private var scanAdapter: ScanMethodAdapter? = null
    /**
     * Built lazily by showScanMenu on the first tap of the add button and reused for every later
     * tap.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * Mode toggle button, created only on phones. switchMode updates its icon through a null-safe
     * call, so on pads it stays null and is skipped.
     */
    private var modeButton: Button? = null
    private var receiver: BroadcastReceiver? = null
    /**
     * Last share hint dialog. showShareHint checks it so that a second hint is not stacked over
     * one that is still showing.
     */
    private var shareHintDialog: Dialog? = null
    /**
     * Set once onResume has decided about opening live play, so the automatic navigation happens
     * at most once per fragment instance.
     */
    private var liveplayNavigated = false

    enum class HomeModeMenu {
        PAD, CARD, LINE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without a parent, so the root's layout_ attributes are not resolved against
        // container.
        return inflater.inflate(R.layout.camera_list_home_fragment, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CaptureImageCache.init(context!!)
        AppInitializer.init()
        // A new home page may prompt for a rating once; the rating dialog below marks it done.
        LocalInfo.getInstance().setRatingPrompted(false)
        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while it has a view; both subscriber methods call requireView.
        EventBus.getDefault().register(this)

        // Only connectivity changes are acted on, and each one re-evaluates the network banner
        // through updateNetworkHint.
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                    updateNetworkHint(this@HomeChannelListFragment)
                }
            }
        }

        // Registered on the activity and paired with the unregister call in onDestroyView.
        activity?.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        // The map must be filled before switchMode runs below, because switchMode reads it with a
        // non-null assertion for any mode it has not added yet.
        modeFragments[HomeModeMenu.PAD] = PadHomeChannelListFragment()
        modeFragments[HomeModeMenu.CARD] = HomeCardChannelListFragment()
        modeFragments[HomeModeMenu.LINE] = HomeLineChannelListFragment()

        // Pads get playback and search on the right. Phones get search, the mode toggle and
        // playback on the left. Both get the add button on the right.
        if (Constant.IS_PAD) {
            requireView().findViewById<TitleBar>(R.id.title_bar).addRightButton(R.drawable.main_playback_selector, View.OnClickListener {
                openPlayback(this@HomeChannelListFragment)
            })
        } else {
            requireView().findViewById<TitleBar>(R.id.title_bar).addLeftButton(R.drawable.main_search_selector, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The search screen opens only when CameraListUtils reports at least one
                    // device; the pad search button repeats the same check.
                    if (CameraListUtils.getAllDevices().size == 0) {
                        showToast(R.string.axiom_no_device)
                    } else {
                        val intent = Intent(context, SearchLineChannelListActivity::class.java)
                        startActivity(intent)
                    }
                }
            })
            // The returned button is kept so that switchMode can change its icon to match the
            // mode.
            modeButton = requireView().findViewById<TitleBar>(R.id.title_bar).addLeftButton(R.drawable.list_mode_card_selector, (object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val mode = ClientVersionConfig.modeSetting.value
                    // Mode 1 is line and anything else (null included) card in switchMode, so
                    // this toggles between them.
                    if (mode == 1) {
                        OblatixLog.log(AlarmLogEvent(100013))
                        setModeAndSwitch(this@HomeChannelListFragment, 2)
                    } else {
                        OblatixLog.log(AlarmLogEvent(100014))
                        setModeAndSwitch(this@HomeChannelListFragment, 1)
                    }
                }
            }))
            requireView().findViewById<TitleBar>(R.id.title_bar).addLeftButton(R.drawable.main_playback_selector, (object : View.OnClickListener {
                override fun onClick(v: View?) {
                    openPlayback(this@HomeChannelListFragment)
                }
            }))
        }

        // Declared before assignment so the click listener can pass the button itself as the
        // anchor of the scan popup. The listener only runs after addRightButton has returned, so
        // the non-null assertion holds.
        var addButton : Button? = null
        addButton = requireView().findViewById<TitleBar>(R.id.title_bar).addRightButton(R.drawable.main_add_selector, object : View.OnClickListener {
            override fun onClick(v: View?) {
                OblatixLog.log(AlarmLogEvent(100008))
                showScanMenu(this@HomeChannelListFragment, addButton!!)
            }
        })

        if (Constant.IS_PAD) {
            requireView().findViewById<TitleBar>(R.id.title_bar).addRightButton(R.drawable.main_search_selector, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (CameraListUtils.getAllDevices().size == 0) {
                        showToast(R.string.axiom_no_device)
                    } else {
                        val intent = Intent(context, SearchLineChannelListActivity::class.java)
                        startActivity(intent)
                    }
                }
            })
        }

        if (Constant.IS_PAD) {
            // -2 is WRAP_CONTENT for both width and height, so on pads the three banner texts size
            // to their content.
            val params = LinearLayout.LayoutParams(-2, -2)
            requireView().findViewById<TextView>(R.id.share_count_tv).layoutParams = params
            requireView().findViewById<TextView>(R.id.close_notify_tv).layoutParams = params
            requireView().findViewById<TextView>(R.id.network_hint_tv).layoutParams = params
        }

        // Runs after the mode button exists, so the first switch also sets its icon.
        switchMode()
        requireView().findViewById<LinearLayout>(R.id.share_head_layout).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.notify_head).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.close_notify_iv).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.network_head).setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        LocalInfo.getInstance()
        // The notification banner shows only for a logged-in user whose app notifications are
        // disabled. Even then it shows only if it was never closed (stored time null or 0) or was
        // closed more than 604800000 ms ago; close_notify_iv stores the close time.
        if (LocalInfo.isLogin()) {
            if (!NotificationManagerCompat.from(context!!).areNotificationsEnabled()) {
                var time: Long? = AppSettings.notifyHintTime.value
                if (time != null && time != 0L) {
                    // once closed, the hint stays hidden for a week
                    time = System.currentTimeMillis()
                    if (time!! - AppSettings.notifyHintTime.value!! > 604800000) {
                        requireView().findViewById<LinearLayout>(R.id.notify_head).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.notify_head).visibility = View.GONE
                    }
                } else {
                    requireView().findViewById<LinearLayout>(R.id.notify_head).visibility = View.VISIBLE
                }
            } else {
                requireView().findViewById<LinearLayout>(R.id.notify_head).visibility = View.GONE
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.notify_head).visibility = View.GONE
        }

        // A positive stored count means a share hint was deferred or not yet shown. showShareHint
        // stores -1 once it shows the dialog, so the hint is not shown again on the next resume.
        if (AppSettings.shareCount.value!! > 0) {
            showShareHint(AppSettings.shareCount.value!!)
        }

        // Live play opens automatically only on phones with the memory channel setting on and at
        // least one remembered channel, only when liveplayTimes is exactly 0, only for a logged-in
        // user, and only once. A null or non-zero liveplayTimes, or a failed outer condition, also
        // sets the flag, so later resumes skip the navigation.
        if (AppSettings.memoryChannelEnabled.value!! && MemoryChannelManager.getInstance().channels.isNotEmpty() && !Constant.IS_PAD) {
            val times = AppSettings.liveplayTimes.value
            if (times == null || times != 0) {
                liveplayNavigated = true
                return
            }
            if (!liveplayNavigated) {
                LocalInfo.getInstance()
                if (LocalInfo.isLogin()) {
                    liveplayNavigated = true
                    ARouter.getInstance().build("/liveplay/main").withBoolean("supportFavorite", true).withBoolean("recoveryRecentLive", true).navigation()
                }
            }
        } else {
            liveplayNavigated = true
        }
    }

    /**
     * Mode 1 selects LINE, any other value including null selects CARD, and pads always use PAD.
     * The transaction hides the old fragment instead of removing it, so each child keeps its state
     * and is shown again when its mode returns. An already-added fragment is found by its tag;
     * otherwise the instance from modeFragments is added under that tag.
     */
    private fun switchMode() {
        val selectedMode: HomeModeMenu
        if (Constant.IS_PAD) {
            selectedMode = HomeModeMenu.PAD
        } else {
            val mode = ClientVersionConfig.modeSetting.value
            if (mode == null || mode != 1) {
                modeButton?.setBackgroundResource(R.drawable.list_mode_channel_selector)
                selectedMode = HomeModeMenu.CARD
            } else {
                modeButton?.setBackgroundResource(R.drawable.list_mode_card_selector)
                selectedMode = HomeModeMenu.LINE
            }
        }

        // Looked up by the tag it was added with; this is null on the first call because
        // currentMode is still null.
        val oldFragment = currentMode?.let { childFragmentManager.findFragmentByTag(it.name) }
        val ft = childFragmentManager.beginTransaction()
        oldFragment?.let { ft.hide(oldFragment) }
        // If selectedMode equals currentMode, the same fragment is hidden and then shown in one
        // transaction, so it stays visible.
        childFragmentManager.findFragmentByTag(selectedMode.name)?.let { ft.show(it) } ?: run {
            ft.add(R.id.camera_list_layout, modeFragments[selectedMode]!!, selectedMode.name)
        }
        currentMode = selectedMode
        // commit schedules the transaction rather than running it at once.
        ft.commit()
    }

    /**
     * Forwarded to every child, hidden or shown, so each list learns when the whole home page is
     * hidden or shown.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        for (fragment in childFragmentManager.fragments) {
            fragment.onHiddenChanged(hidden)
        }
    }

    /**
     * Mirrors the two registrations in onViewCreated. Both subscriber methods use requireView, so
     * events must stop here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        activity?.unregisterReceiver(receiver)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Returns false when there is no active network and true when reading it throws a
     * SecurityException. In that case the network banner is hidden rather than shown.
     */
    @SuppressLint("MissingPermission")
    private fun isNetworkAvailable(): Boolean {
        return try {
            val networkInfo: NetworkInfo? =
                    (context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
            networkInfo?.isAvailable ?: false
        } catch (e: SecurityException) {
            e.printStackTrace()
            true
        }
    }

    /**
     * When the current page is not "HOME", the count is stored and shown later by onResume. On the
     * home page nothing happens while the share banner is visible (0 is View.VISIBLE). Otherwise
     * one dialog is shown, or none if one is already showing, and the stored count becomes -1 in
     * both cases so the hint is not repeated.
     */
    private fun showShareHint(count: Int) {
        if (ClientVersionConfig.currentPage.value != "HOME") {
            AppSettings.shareCount.value = count
        } else if (requireView().findViewById<LinearLayout>(R.id.share_head_layout).visibility != 0) {
            if (shareHintDialog != null && shareHintDialog!!.isShowing) {
                AppSettings.shareCount.value = -1
            } else {
                // The positive button only dismisses the dialog; the negative button opens the
                // received shares list.
                shareHintDialog = AlertDialog.Builder(context)
                        .setMessage(resources.getString(R.string.share_head_hint, count))
                        .setPositiveButton(R.string.look_after) { _, _ -> }
                        .setNegativeButton(R.string.share_go_share_page) { _, _ ->
                            ARouter.getInstance().build("/share/shareReceiveListActivity").withBoolean("deviceSharePushInnerFlag", true).navigation()
                        }
                        .create()
                shareHintDialog?.show()
                AppSettings.shareCount.value = -1
            }
        }
    }

    /**
     * The notify banner opens this app's system settings page in a new task so the user can turn
     * notifications on. The close icon records the time that onResume compares against.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.share_head_layout -> {
                ARouter.getInstance().build("/share/shareReceiveListActivity").withBoolean("deviceSharePushInnerFlag", true).navigation()
            }
            R.id.notify_head -> {
                val appSettings = Intent()
                appSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                appSettings.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                appSettings.data = Uri.fromParts("package", activity?.packageName, null)
                startActivity(appSettings)
            }
            R.id.close_notify_iv -> {
                AppSettings.notifyHintTime.value = System.currentTimeMillis()
                requireView().findViewById<LinearLayout>(R.id.notify_head).visibility = View.GONE
            }
            R.id.network_head -> {
                navigateTo(NetWorkErrorActivity::class.java)
            }
        }
    }

    /**
     * Builds a new rating dialog for each event with show true. It shows the dialog only if the
     * prompt flag in LocalInfo is not yet set, and marks the flag right after. onViewCreated
     * clears the flag, so each new home view can prompt once.
     */
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SwitchRatingEvent) {
        if (event.show) {
            // Declared before the listeners and assigned at builder.create below, so the cancel
            // and complete handlers see the dialog by the time the user can tap them.
            var ratingDialog: Dialog? = null
            val view = LayoutInflater.from(context).inflate(R.layout.user_rating_dialog_layout, null)
            val experienceRatingBar = view.findViewById<CustomRatingBar>(R.id.maintab_ratingBar_experience)
            val performanceRatingBar = view.findViewById<CustomRatingBar>(R.id.maintab_ratingBar_performance)
            val completedTv = view.findViewById<TextView>(R.id.user_rating_complete_tv)
            val cancel = view.findViewById<ImageView>(R.id.cancel_iv)

            // Both bars feed the same check, so the complete button is enabled as soon as either
            // score is above 0.
            experienceRatingBar.setOnScoreChanged(object : CustomRatingBar.OnScoreChangedListener {
                override fun onScoreChanged() {
                    updateRatingButton(this@HomeChannelListFragment, experienceRatingBar, performanceRatingBar, completedTv)
                }
            })
            performanceRatingBar.setOnScoreChanged(object : CustomRatingBar.OnScoreChangedListener {
                override fun onScoreChanged() {
                    updateRatingButton(this@HomeChannelListFragment, experienceRatingBar, performanceRatingBar, completedTv)
                }
            })

            cancel.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (ratingDialog != null && ratingDialog!!.isShowing) {
                        ratingDialog!!.dismiss()
                    }
                }
            })
            completedTv.setOnClickListener((object : View.OnClickListener {
                override fun onClick(v: View?) {
                    ratingDialog?.dismiss()
                    // Scores are truncated to Int before submission. Results are delivered on the
                    // main scheduler because onNext shows a toast.
                    val ratingObservable = BizFactory.create(IUserRatingBiz::class.java).commitUserRating(experienceRatingBar.score.toInt(), performanceRatingBar.getScore().toInt()).observeOn(Utils.mainScheduler())
                    ratingObservable.subscribe(object : Subscriber<Any>() {
                        // On success, the current app versionCode is saved to lastVersionCode, and
                        // a NameNotFoundException is only printed. onError is empty, so a failed
                        // submission shows nothing.
                        override fun onNext(o: Any?) {
                            Utils.showToast(context, resources.getString(R.string.user_rating_dialog_complete_toast))
                            try {
                                ClientVersionConfig.lastVersionCode.value = activity?.packageManager?.getPackageInfo(activity?.packageName, 0)?.versionCode
                            } catch (e: PackageManager.NameNotFoundException) {
                                e.printStackTrace()
                            }
                        }

                        override fun onError(e: Throwable?) {}

                        override fun onCompleted() {}
                    })
                }
            }))

            val builder = AlertDialog.Builder(context)
            builder.setView(view)
            ratingDialog = builder.create()
            // Touches outside do not close the dialog.
            ratingDialog!!.setCanceledOnTouchOutside(false)
            if (!ratingDialog!!.isShowing && !LocalInfo.getInstance().isRatingPrompted) {
                ratingDialog!!.show()
                LocalInfo.getInstance().markRatingPrompted()
            }
        }
    }

    /**
     * A positive count with at least one device in DeviceManager2 or LocalDeviceManager2 shows the
     * inline share banner with the count. For example, count 2 with 0 + 1 devices shows the banner
     * with 2. With no devices, the banner hides and, when event.showHint is set, the count goes to
     * showShareHint instead. A count of 0 or less hides the banner.
     */
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ShareCountEvent) {
        if (event.count > 0) {
            if (DeviceManager2.getInstance().deviceList.size + LocalDeviceManager2.getInstance().devices.size > 0) {
                requireView().findViewById<LinearLayout>(R.id.share_head_layout).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.share_count_tv).text = resources.getString(R.string.share_head_hint, event.count)
                return
            }
            requireView().findViewById<LinearLayout>(R.id.share_head_layout).visibility = View.GONE
            if (event.showHint) {
                showShareHint(event.count)
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.share_head_layout).visibility = View.GONE
        }
    }

    companion object {

        /**
         * Stores the mode first because switchMode reads it back from ClientVersionConfig rather
         * than taking it as an argument.
         */
        fun setModeAndSwitch(fragment: HomeChannelListFragment, mode: Int) {
            ClientVersionConfig.modeSetting.value = mode
            fragment.switchMode()
        }

        fun getScanAdapter(fragment: HomeChannelListFragment): ScanMethodAdapter? {
            return fragment.scanAdapter
        }

        /**
         * Needs at least one camera. The playback list starts with the date and channel list
         * extras set to null, and isCreatedPlayback set to true.
         */
        fun openPlayback(fragment: HomeChannelListFragment) {
            OblatixLog.log(AlarmLogEvent(100007))
            if (CameraListUtils.getAllCameras().size == 0) {
                fragment.showToast(R.string.no_camera_channel)
            } else {
                val intent = Intent(fragment.context!!, PlaybackLineChannelListActivity::class.java)
                intent.putExtra("com.videogo.EXTRA_PLAYBACK_DATE", null as Serializable?)
                intent.putParcelableArrayListExtra("com.videogoEXTRA_CHANNEL_SELECT_CHANNELLIST", null)
                intent.putExtra("isCreatedPlayback", true)
                fragment.startActivity(intent)
            }
        }

        /**
         * The popup and its four entries are built once and kept on the fragment. Each call dims
         * the window to alpha 0.6 with FLAG_DIM_BEHIND and drops the popup below the anchor,
         * shifted 100 dp left.
         */
        fun showScanMenu(fragment: HomeChannelListFragment, view: View) {
            if (fragment.popupWindow == null) {
                // A transparent oval; the popup is given a background drawable so it can close on
                // outside touches.
                val bgDrawable = ShapeDrawable(OvalShape())
                (bgDrawable.paint).color = fragment.resources.getColor(android.R.color.transparent)

                val scanMethod = ScanMethod()
                scanMethod.name = fragment.context!!.getString(R.string.kSweep)

                val manualAdd = ScanMethod()
                manualAdd.name = fragment.context!!.getString(R.string.kManuallyAdd)

                val onlineDevice = ScanMethod()
                onlineDevice.name = fragment.context!!.getString(R.string.kOnlineDevice)

                val favorite = ScanMethod()
                favorite.name = fragment.context!!.getString(R.string.add_favorite)

                val scanMethods = ArrayList<ScanMethod>()
                scanMethods.add(scanMethod)
                scanMethods.add(manualAdd)
                scanMethods.add(onlineDevice)
                scanMethods.add(favorite)

                val inflater = fragment.activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val menuLayout = inflater.inflate(R.layout.main_menu_layout, null) as ViewGroup
                val scanListView = menuLayout.findViewById<ListView>(R.id.lv_scanlist)
                val rootView: View = menuLayout
                // Popup width is 160 dp converted to pixels; the height -2 is WRAP_CONTENT.
                val dpToPx: Float = Utils.dip2px(fragment.context, 160.0f).toFloat()

                fragment.popupWindow = PopupWindow(rootView, dpToPx.toInt(), -2, true)
                fragment.popupWindow?.contentView = rootView
                fragment.popupWindow?.isFocusable = true
                fragment.popupWindow?.isOutsideTouchable = true
                fragment.popupWindow?.setBackgroundDrawable(bgDrawable)
                // Restores the window dimming however the popup closes, including outside taps and
                // back.
                fragment.popupWindow?.setOnDismissListener { dismissScanMenu(fragment) }

                fragment.scanAdapter = ScanMethodAdapter(fragment.context, scanMethods)
                scanListView.adapter = fragment.scanAdapter

                // Dispatch compares the tapped entry's name to the same string resources used to
                // build the list. The order of entries can change freely, but the four strings
                // must stay distinct. A name that matches none does nothing.
                scanListView.onItemClickListener = (object : AdapterView.OnItemClickListener {
                    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        // Undoes the dimming and closes the popup before any navigation.
                        dismissScanMenu(fragment)

                        when { // 手动添加
                            getScanAdapter(fragment)?.getMethod(position)?.name == fragment.resources.getString(R.string.kManuallyAdd) -> {
                                OblatixLog.log(AlarmLogEvent(100009))
                                addDevice()
                            }
                            getScanAdapter(fragment)?.getMethod(position)?.name == fragment.resources.getString(R.string.kSweep) -> {
                                OblatixLog.log(AlarmLogEvent(100010))
                                ARouter.getInstance().build("/device/add/qrCodeCaptureActivity").navigation()
                            }
                            getScanAdapter(fragment)?.getMethod(position)?.name == fragment.resources.getString(R.string.kOnlineDevice) -> {
                                openSadpDeviceList(fragment)
                            }
                            getScanAdapter(fragment)?.getMethod(position)?.name == fragment.resources.getString(R.string.add_favorite) -> {
                                OblatixLog.log(AlarmLogEvent(100015))
                                openFavoriteSelect(fragment)
                            }
                        }
                    }
                })
            }

            val lp = fragment.activity?.window?.attributes
            lp?.alpha = 0.6f
            fragment.activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            fragment.activity?.window?.attributes = lp
            fragment.popupWindow?.showAsDropDown(view, -Utils.dip2px(fragment.context, 100.0f), 0)
        }

        /**
         * Reverses the dimming from showScanMenu: alpha goes back to 1.0 and FLAG_DIM_BEHIND is
         * cleared.
         */
        fun dismissScanMenu(fragment: HomeChannelListFragment) {
            val lp = fragment.activity?.window?.attributes
            lp?.alpha = 1.0f
            fragment.activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            fragment.activity?.window?.attributes = lp
            fragment.popupWindow?.dismiss()
        }

        /**
         * The register mode depends on login: DDNS when logged in, IP_DOMAIN otherwise. It is set
         * both on DeviceRegisterManager and on a fresh LocalDevice, which is passed to
         * openDeviceDetail before the add device screen opens with device_action_key 0.
         */
        fun addDevice() {
            val device = LocalDevice()
            LocalInfo.getInstance()
            if (LocalInfo.isLogin()) {
                DeviceRegisterManager.getInstance().setRegisterMode(DeviceConstant.REG_MODE_TYPE_ENUM.DDNS.modeValue)
                device.setRegMode(DeviceConstant.REG_MODE_TYPE_ENUM.DDNS)
            } else {
                DeviceRegisterManager.getInstance().setRegisterMode(DeviceConstant.REG_MODE_TYPE_ENUM.IP_DOMAIN.modeValue)
                device.setRegMode(DeviceConstant.REG_MODE_TYPE_ENUM.IP_DOMAIN)
            }
            ARouter.getInstance().navigation(IHcCommonService::class.java).openDeviceDetail(device)
            ARouter.getInstance().build("/device/addDeviceHomeActivity").withInt("device_action_key", 0).navigation()
        }

        /**
         * The online device list needs a LAN connection as reported by NetStatusUtil; without one,
         * only a toast is shown.
         */
        fun openSadpDeviceList(fragment: HomeChannelListFragment) {
            if (NetStatusUtil.isLanConnected()) {
                ARouter.getInstance().build("/device/SADPDeviceListActivity").navigation()
            } else {
                fragment.showToast(R.string.kIsNotLAN)
            }
        }

        /**
         * Checks run in order. No cameras shows one toast, 32 or more favourite channels shows
         * another, and only then does the selection list open with list type true. For example, 32
         * favourites stop at the second check even when cameras are present.
         */
        fun openFavoriteSelect(fragment: HomeChannelListFragment) {
            OblatixLog.log(AlarmLogEvent(100015))
            if (CameraListUtils.getAllCameras().size <= 0) {
                fragment.showToast(fragment.getString(R.string.none_select_channel))
            } else {
                val localInfo = FavoriteManager.getInstance()
                if (localInfo.channels.size >= 32) {
                    fragment.showToast(R.string.kErrorFavoriteNumFull)
                    return
                }
                if (CameraListUtils.getAllCameras().size > 0) {
                    val intent = Intent(fragment.context!!, CollectionLineChannelListActivity::class.java)
                    intent.putParcelableArrayListExtra("com.videogoEXTRA_CHANNEL_SELECT_CHANNELLIST", null)
                    intent.putExtra("com.videogoEXTRA_LIST_TYPE", true)
                    fragment.startActivity(intent)
                }
            }
        }

        /**
         * Called from the connectivity receiver. The banner is visible only when
         * isNetworkAvailable returns false.
         */
        fun updateNetworkHint(fragment: HomeChannelListFragment) {
            val view = fragment.requireView().findViewById<LinearLayout>(R.id.network_head)
            if (fragment.isNetworkAvailable()) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
            }
        }

        /**
         * At both call sites the second bar is the performance bar. The button is enabled with
         * colour c4 when either score is above 0, and disabled with c5 when both scores are 0.
         */
        fun updateRatingButton(fragment: HomeChannelListFragment, experienceBar: CustomRatingBar,
                               appearanceBar: CustomRatingBar, button: TextView) {
            if (experienceBar.score > 0.0f || appearanceBar.score > 0.0f) {
                button.setTextColor(fragment.resources.getColor(R.color.c4))
                button.isEnabled = true
            } else {
                button.setTextColor(fragment.resources.getColor(R.color.c5))
                button.isEnabled = false
            }
        }
    }
}
