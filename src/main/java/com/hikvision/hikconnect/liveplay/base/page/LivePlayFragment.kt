/*
 * Base fragment for a paged, multi-window live-view screen that ties a LivePlayLayout to a
 * LivePlayAdapter and, optionally, to a ComponentManager whose components follow page,
 * window-mode, selection, focus and configuration changes. setComponentManager has to run after
 * the view exists and before setupLayout, because setupLayout wraps the adapter only when a
 * manager is already set. Every member that reads the lateinit layout or adapter needs setupLayout
 * first. The set, add, insert and remove methods edit adapter.cameras directly, then choose a
 * current camera and relayout. Tapping an empty window opens a camera picker: a side panel in
 * landscape, or a separate screen in portrait whose result returns through onActivityResult into
 * insertCamera.
 */
package com.hikvision.hikconnect.liveplay.base.page

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView.ViewHolder as ExViewHolder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.oblatix.ezvizlog.OblatixLog
import com.hikvision.hikconnect.library.view.extlayout.ExtFrameLayout
import com.hikvision.hikconnect.liveplay.base.core.LivePlayView
import com.hikvision.hikconnect.liveplay.base.core.PlayStatus
import com.videogo.app.BaseFragment
import com.videogo.arouter.CameraListService
import com.videogo.pre.model.camera.SimpleDeviceCameraPair

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.ThreadMode

import unnamed.AlarmLogEvent
import unnamed.CameraSerialEvent
import unnamed.ConfigFlag
import unnamed.DeviceCameraPair
import unnamed.OrientationAwareComponent
import unnamed.R
import org.greenrobot.eventbus.Subscribe as Subscriber
import unnamed.TouchEventListener

/**
 * 直播页面基类Fragment
 */
open class LivePlayFragment : BaseFragment(), TouchEventListener {

    companion object {
        private val TAG = LivePlayFragment::class.simpleName
    }

    /**
     * Main-thread handler that delays work until the layout settles: 100 ms after a window-mode or
     * page change, and 50 ms after a picker result, before player visibility is refreshed.
     */
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 滑动布局
     */
    lateinit var livePlayLayout: LivePlayLayout
        protected set

    /**
     * 直播设备adapter
     */
    lateinit var livePlayAdapter: LivePlayAdapter
        protected set

    /**
     * 直播视图组件管理器
     */
    @JvmField
    var componentManager: ComponentManager? = null
    /**
     * 相机(分组)选择fragment
     */
    private var cameraListFragment: Fragment? = null
    /**
     * Lazily created id-to-view map used by findViewById; onDestroyView clears it so views from a
     * destroyed hierarchy are never handed out again.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * 默认窗口模式
     */
    private var defaultWindowMode = WindowMode.FOUR
    /**
     * Acts only on a real change. The adapter gets a full notify only if its own mode differs, the
     * layout scrolls to the current camera's index (or to 0 when there is none, since indexOf -1
     * is raised to 0 by max), stopped players are refreshed after 100 ms, and the component
     * manager is told last.
     */
    open var windowMode: WindowMode = WindowMode.ONE
    set(value) {
        if (field != value) {
            field = value
            val adapter = livePlayAdapter
            if (adapter.windowMode != value) {
                adapter.windowMode = value
                adapter.notifyDataChanged(true)
            }
            livePlayLayout.windowMode = value
            val currentPosition = livePlayAdapter.currentCamera?.let { livePlayAdapter.cameras.indexOf(it) } ?: -1
            livePlayLayout.scrollToPosition(Math.max(currentPosition, 0))
            mainHandler.postDelayed({ updatePlayersVisibility(false) }, 100L)
            componentManager?.onWindowModeChanged(value)
        }
    }
    /**
     * Drops null entries, which stand for empty windows in the adapter list; insertCamera can fill
     * such a null slot in place.
     */
    val cameras: List<DeviceCameraPair>
    get() = livePlayAdapter.cameras.filterNotNull()

    /**
     * Keeps the non-null entries whose index falls on the current page; with pageIndex 1 and
     * windowCount 4 that is indices 4 through 7.
     */
    val visibleCameras: List<DeviceCameraPair?>
    get() = livePlayAdapter.cameras.filterIndexed { i, camera ->
        camera != null && i in (livePlayLayout.pageIndex * livePlayLayout.windowCount) until
                ((livePlayLayout.pageIndex + 1) * livePlayLayout.windowCount)}
    val pageIndex: Int get() = livePlayLayout.pageIndex
    /**
     * The adapter fills the last page up with empty windows, so the division is exact.
     */
    val pageCount: Int get() = livePlayAdapter.itemCount / livePlayLayout.windowCount
    /**
     * Stored lambda assigned to the layout's onClickListener, so taps reach notifyClickListeners,
     * which subclasses may override.
     */
    private var clickCallback: () -> Unit = { notifyClickListeners() }

    /**
     * 重力
     */
    open var gravity: Int
        get() = livePlayLayout.gravity
        set(value) {
            // The layout always receives the new value, but listeners are notified only when it
            // differs from the old gravity.
            val oldGravity = livePlayLayout.gravity
            livePlayLayout.gravity = value
            if (oldGravity != value) {
                for (listener in listeners) {
                    listener.onGravityChanged(value)
                }
            }
        }

    @JvmField
    var listeners = ArrayList<Listener>()

    /**
     * Adapter position of the empty window tapped in portrait, kept across the trip to the picker
     * screen and later used as insertCamera's position; -1 means append.
     */
    private var selectedIndex: Int = -1

    /**
     * Sets focus on the layout, then copies the flag into the manager and tells each of its
     * components.
     */
    fun setPlayFocusable(focusable: Boolean) {
        livePlayLayout.isFocusable = focusable
        livePlayLayout.isFocusableInTouchMode = focusable
        componentManager?.let {
            it.focusable = focusable
            for (component in it.components) {
                component.onFocusableChanged(focusable)
            }
        }
    }

    /**
     * Keeps the screen on while the flag is enabled and registers with EventBus; onDestroyView
     * undoes both. A subclass's extra view goes in at child index 2 of the inflated root, so the
     * root must already hold at least two children or addView throws.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (ConfigFlag.isEnabled()) {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        EventBus.getDefault().register(this)

        val rootView = inflater.inflate(R.layout.live_play_fragment, container, false) as ViewGroup
        val extraView = createExtraView(inflater, rootView)
        extraView?.let {
            rootView.addView(it, 2)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers this fragment as the content layout's TouchEventListener, which is how
        // dismissCameraListOnOutsideTouch receives touches.
        val contentLayout = findViewById(R.id.content_layout) as ExtFrameLayout
        contentLayout.setTouchEventListener(this)
    }

    /**
     * Unregisters from EventBus and clears the keep-screen-on flag. Each component's controllers
     * are then removed one key at a time until its map is empty, re-reading the first key each
     * pass because removeController changes the map being walked. The view cache is emptied last.
     */
    override fun onDestroyView() {
        if (ConfigFlag.isEnabled()) {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        EventBus.getDefault().unregister(this)
        super.onDestroyView()

        componentManager?.components?.forEach { component ->
            while (component.controllerMap.isNotEmpty()) {
                component.removeController(component.controllerMap.keys.first())
            }
        }
        clearViewCache()
    }

    /**
     * 设置组件管理器
     */
    fun setComponentManager(componentManager: ComponentManager) {
        // findViewById returns null here if the fragment has no view yet, and the nullable cast
        // then leaves componentLayout null.
        this.componentManager = componentManager
        componentManager.componentLayout = findViewById(R.id.live_play_component_layout) as LivePlayComponentLayout?
    }

    /**
     * 设置播放布局
     */
    fun setupLayout(layoutManager: LivePlayLayoutManager, adapter: LivePlayAdapter): LivePlayLayout {
        // Both lateinit properties get their values here. With a manager set, the adapter is
        // wrapped in the manager's InnerAdapter and a global-layout listener is added; without
        // one, the raw adapter is used.
        livePlayLayout = findViewById(R.id.live_play_layout) as LivePlayLayout
        livePlayLayout.setLayoutManager(layoutManager)
        livePlayAdapter = adapter
        componentManager?.let {
            livePlayLayout.setAdapter(it.InnerAdapter(livePlayAdapter as LivePlayLayout.Adapter<ExViewHolder>))
            livePlayLayout.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutAction(this))
        } ?: livePlayLayout.setAdapter(livePlayAdapter)

        livePlayLayout.addOnPageChangeListener(object : LivePlayLayout.OnPageChangeListener {
            override fun onPageChanged(pageIndex: Int) {
                // On each page change, PageChangeRunnable is posted after 100 ms and every
                // component is told the new page. In landscape, orientation-aware components that
                // are showing are dismissed.
                mainHandler.postDelayed(PageChangeRunnable(this@LivePlayFragment), 100L)
                componentManager?.let { d->
                    for (component in d.components) {
                        component.onPageChanged(pageIndex)
                        if (component is OrientationAwareComponent
                            && d.fragment.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                            && component.isShowing()) {
                            component.dismiss()
                        }
                    }
                }
            }
        })

        livePlayLayout.addOnDragListener(object : LivePlayLayout.OnDragListener {
            override fun onDragStart() {
                // Logs an event and hides the component overlay for the length of the drag;
                // onDragEnd shows it again.
                OblatixLog.log(AlarmLogEvent(110043))
                (findViewById(R.id.live_play_component_layout) as LivePlayComponentLayout).visibility =
                    View.GONE
            }

            override fun onDragEnd() {
                (findViewById(R.id.live_play_component_layout) as LivePlayComponentLayout).visibility =
                    View.VISIBLE
            }
        })

        livePlayLayout.onClickListener = clickCallback

        livePlayLayout.onDoubleClickListener = DoubleClickAction(this)
        livePlayLayout.onLayoutListener = LayoutAction(this)
        // Selection changes in the adapter are forwarded to the manager, if one is set.
        livePlayAdapter.onSelectedChanged = { _, camera -> componentManager?.onCameraSelected(camera) }
        // Only taps on empty windows (camera null) open a picker. At 256 or more cameras a toast
        // is shown instead. Otherwise the current cameras are copied as simple pairs and passed to
        // the picker.
        livePlayAdapter.onItemClick = { camera, position ->
            // 只有空窗口的点击才会打开相机选择
            if (camera == null) {
                val allCameras = cameras

                if (allCameras.size >= 256) {
                    showToast(getString(R.string.float_live_max_tip, 256))
                } else {
                    val selectedCameras = ArrayList<SimpleDeviceCameraPair>().apply {
                        for (item in allCameras) {
                            add(item.toSimpleDeviceCameraPair())
                        }
                    }
                    if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        // 横屏状态下用侧边滑出的选择
                        OblatixLog.log(AlarmLogEvent(110042))
                        val cameraListView = findViewById(R.id.landscape_camera_list_layout) as FrameLayout
                        val frameParams = cameraListView.layoutParams as FrameLayout.LayoutParams
                        // Takes the slot within the page, then the remainder by row. For example,
                        // with windowCount 4, row 2 and column 2, position 7 gives 7 % 4 = 3 and
                        // then 3 % 2 = 1. Since 1 is not greater than 2 / 2, the panel anchors to
                        // the right.
                        val row = position % windowMode.windowCount % windowMode.row
                        if (row > windowMode.column / 2) {
                            frameParams.gravity = Gravity.LEFT
                        } else {
                            frameParams.gravity = Gravity.RIGHT
                        }
                        // The panel takes half the layout's width. Its fragment is bound to the
                        // tapped position through CameraPickedListener and added with
                        // commitAllowingStateLoss, which does not throw if state is already saved.
                        frameParams.width = livePlayLayout.width / 2
                        cameraListFragment = ARouter.getInstance()
                            .navigation(CameraListService::class.java)
                            .createCameraSelectFragment(selectedCameras, CameraPickedListener(this, position))
                        childFragmentManager.beginTransaction()
                            .add(R.id.landscape_camera_list_layout, cameraListFragment!!)
                            .commitAllowingStateLoss()
                        (findViewById(R.id.landscape_camera_list_layout) as FrameLayout).visibility = View.VISIBLE
                    } else {
                        // 竖屏状态下跳转到选择页面
                        OblatixLog.log(AlarmLogEvent(110040))
                        // Remembered so that onActivityResult can insert the picked camera into
                        // this window.
                        selectedIndex = position
                        ARouter.getInstance().navigation(CameraListService::class.java)
                            .openCameraSelection(activity!!, selectedCameras)
                    }
                }
            }
        }
        return livePlayLayout
    }

    /**
     * Replaces all padding: top gets the given value and the other sides become 0.
     */
    fun setTopPadding(paddingTop: Int) {
        livePlayLayout.setPadding(0, paddingTop, 0, 0)
    }

    /**
     * Does nothing when no panel is open. Otherwise it removes the fragment, drops the reference
     * and hides its container. It is called on an outside touch and on a configuration change.
     */
    private fun removeCameraListFragment() {
        cameraListFragment?.let {
            childFragmentManager.beginTransaction()
                .remove(it)
                .commit()
            cameraListFragment = null
            (findViewById(R.id.landscape_camera_list_layout) as FrameLayout).visibility = View.GONE
        }
    }

    /**
     * 当相机列表显示时，点击布局外消失
     */
    final override fun dismissCameraListOnOutsideTouch(event: MotionEvent): Boolean {
        // 点击相机列表以外的区域隐藏相机列表
        if (findViewById(R.id.landscape_camera_list_layout) != null &&
            (findViewById(R.id.landscape_camera_list_layout) as FrameLayout).visibility == View.VISIBLE) {

            // The container's on-screen bounds are compared with the raw touch point. A touch
            // outside them closes the panel and returns true; the method returns false when the
            // panel is hidden, missing, or touched inside.
            val positions = IntArray(2)
            (findViewById(R.id.landscape_camera_list_layout) as FrameLayout)
                .getLocationOnScreen(positions)
            val l = positions[0]
            val t = positions[1]
            val r = l + (findViewById(R.id.landscape_camera_list_layout) as FrameLayout).width
            val b = t + (findViewById(R.id.landscape_camera_list_layout) as FrameLayout).height
            if (event.rawX < l || event.rawX > r || event.rawY < t || event.rawY > b) {
                removeCameraListFragment()
                return true
            }
        }
        return false
    }

    /**
     * Clears the shared static cache, then moves the play controller of each laid-out LivePlayView
     * that has camera info into it, keyed by that info. The controller is nulled on the view and
     * this adapter's hash is recorded with the cache. Nothing happens when the adapter has no
     * layout.
     */
    fun cachePlayViews() {
        val adapter = livePlayAdapter
        adapter.layout?.let {
            LivePlayAdapter.cachedControllers.clear()
            for (index in 0 until it.childCount) {
                val child = adapter.layout!!.getChildAt(index)
                if (child is LivePlayView && child.deviceCameraInfo != null && child.playController != null) {
                    LivePlayAdapter.cachedControllers[child.deviceCameraInfo!!] = child.playController!!
                    child.playController = null
                }
            }
            LivePlayAdapter.cachedAdapterHash = adapter.hashCode()
        }
    }

    override fun onResume() {
        super.onResume()
        livePlayLayout.requestLayout()
    }

    /**
     * Scrolls to the top and replaces the list; a null list leaves it empty. The current camera is
     * kept if it is still present, and selectCamera gets null if it is gone. If nothing is
     * selected and the list is non-empty, the first camera of the current page is chosen: with
     * pageIndex 1, windowCount 4 and six cameras, that is index 4 (index 0 without a layout).
     */
    fun setCameraList(cameraList: List<DeviceCameraPair>?) {
        val adapter = livePlayAdapter
        adapter.layout?.scrollToPosition(0)
        adapter.cameras.clear()
        if (cameraList != null) {
            adapter.cameras.addAll(cameraList)
        }
        if (adapter.currentCamera != null) {
            adapter.currentIndex = adapter.cameras.indexOf(adapter.currentCamera)
            adapter.selectCamera(if (adapter.currentIndex == -1) null else adapter.cameras[adapter.currentIndex])
        }
        if (adapter.currentCamera == null && adapter.cameras.isNotEmpty()) {
            adapter.currentIndex =
                if (adapter.layout == null) 0 else adapter.layout!!.pageIndex * adapter.layout!!.windowCount
            adapter.selectCamera(adapter.cameras[adapter.currentIndex])
        }
        adapter.notifyDataChanged(false)
        adapter.layout?.requestLayout()
        adapter.layout?.scrollToPosition(adapter.currentIndex)
        componentManager?.onCameraSelected(livePlayAdapter.currentCamera)
    }

    /**
     * Pairs for which fromSimplePair returns null are dropped, and a null list clears all cameras
     * through setCameraList.
     */
    open fun setCameraPairs(pairs: List<SimpleDeviceCameraPair>?) {
        val cameraList = ArrayList<DeviceCameraPair>()
        if (pairs != null) {
            for (pair in pairs) {
                DeviceCameraPair.fromSimplePair(pair)?.let { cameraList.add(it) }
            }
        }
        setCameraList(cameraList)
    }

    /**
     * Appends the whole list. In DYNAMIC mode the last camera in the list becomes selected and
     * current. In other modes that happens only if lastIndex passes the page-range check on
     * layout.pageIndex and windowCount. The layout must be attached, since it is dereferenced with
     * !!.
     */
    private fun addCameras(cameraList: List<DeviceCameraPair>) {
        val adapter = livePlayAdapter
        if (cameraList.isNotEmpty()) {
            val inserted = ArrayList<DeviceCameraPair>()
            for (camera in cameraList) {
                if (!adapter.cameras.contains(camera)) {
                    inserted.add(camera)
                }
            }
            adapter.cameras.addAll(cameraList)
            // 如果是动态模式，添加的时候需要播放该设备
            val lastIndex = adapter.cameras.size - 1
            if (lastIndex >= 0) {
                if (adapter.windowMode == WindowMode.DYNAMIC) {
                    adapter.run {
                        selectCamera(cameras[lastIndex])
                        currentIndex = lastIndex
                    }
                } else {
                    if (lastIndex >= adapter.layout!!.pageIndex * adapter.windowMode.windowCount &&
                        lastIndex < (adapter.layout!!.pageIndex + 1) * adapter.windowMode.windowCount - 1) {
                        adapter.run {
                            selectCamera(cameras[lastIndex])
                            currentIndex = lastIndex
                        }
                    }
                }
            }
            adapter.layout?.requestLayout()
        }
    }

    /**
     * Converts the pairs the same way as setCameraPairs, skipping nulls, then appends them.
     */
    fun addCameraPairs(pairs: List<SimpleDeviceCameraPair>) {
        val cameraList = ArrayList<DeviceCameraPair>()
        for (pair in pairs) {
            DeviceCameraPair.fromSimplePair(pair)?.let { cameraList.add(it) }
        }
        addCameras(cameraList)
    }

    /**
     * A camera already in the list is ignored. Position -1, or one past the end, appends. A null
     * slot at the position is filled in place; an occupied slot shifts later entries. For example,
     * [A, null, B] with C at 1 gives [A, C, B], while C at 0 gives [C, A, null, B]. The inserted
     * camera is selected in DYNAMIC mode or when it lies on the current page.
     */
    fun insertCamera(position: Int, pair: SimpleDeviceCameraPair) {
        var nPosition = position
        DeviceCameraPair.fromSimplePair(pair)?.let {
            val adapter = livePlayAdapter
            if (!adapter.cameras.contains(it)) {
                if (nPosition == -1 || nPosition >= adapter.cameras.size) {
                    adapter.cameras.add(it)
                    nPosition = adapter.cameras.size - 1
                } else {
                    if (adapter.cameras[nPosition] == null) {
                        adapter.cameras[nPosition] = it
                    } else {
                        adapter.cameras.add(nPosition, it)
                    }
                }

                if (nPosition >= 0) {
                    if (adapter.windowMode == WindowMode.DYNAMIC) {
                        adapter.run {
                            selectCamera(cameras[nPosition])
                            currentIndex = nPosition
                        }
                    } else {
                        if (nPosition >= adapter.layout!!.pageIndex * adapter.windowMode.windowCount &&
                            nPosition < (adapter.layout!!.pageIndex + 1) * adapter.windowMode.windowCount) {
                            adapter.run {
                                selectCamera(cameras[nPosition])
                                currentIndex = nPosition
                            }
                        }
                    }
                }
                adapter.notifyDataChanged(true)
            }
        }
    }

    /**
     * Removes every entry equal to a given camera. The selection is cleared if the current camera
     * was among them, and a relayout is requested only when something was actually removed.
     */
    private fun removeCameras(cameraList: List<DeviceCameraPair>) {
        val adapter = livePlayAdapter
        if (adapter.cameras.removeAll { it in cameraList }) {
            if (cameraList.contains(adapter.currentCamera)) {
                adapter.clearSelection()
            }
            adapter.layout?.requestLayout()
        }
    }

    fun removeCameraPairs(pairs: List<SimpleDeviceCameraPair>) {
        val cameraList = ArrayList<DeviceCameraPair>()
        for (pair in pairs) {
            DeviceCameraPair.fromSimplePair(pair)?.let { cameraList.add(it) }
        }
        removeCameras(cameraList)
    }

    /**
     * Only stopped or encrypted players whose adapter position lies on the current page are
     * updated; with pageIndex 2 and windowCount 4, those are positions 8 through 11.
     */
    fun updatePlayersVisibility(visibility: Boolean) {
        for (index in 0 until livePlayLayout.childCount) {
            val child = livePlayLayout.getChildAt(index)
            if (child is LivePlayView && (child.playController?.playStatus() == PlayStatus.STOP
                || child.playController?.playStatus() == PlayStatus.ENCRYPT)
            ) {
                val adapter_index = livePlayLayout.getChildLayoutPosition(child)
                if (adapter_index >= livePlayLayout.pageIndex * livePlayLayout.windowCount &&
                    adapter_index < (livePlayLayout.pageIndex + 1) * livePlayLayout.windowCount) {
                    child.playController?.updateVisibility(visibility)
                }
            }
        }
    }

    /**
     * Stops the controller of every LivePlayView currently attached to the layout.
     */
    override fun onStop() {
        super.onStop()
        for (index in 0 until livePlayLayout.childCount) {
            val child = livePlayLayout.getChildAt(index)
            if (child is LivePlayView) {
                child.playController?.stop()
            }
        }
    }

    /**
     * The landscape picker panel is closed on any configuration change, after components have been
     * notified.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        componentManager?.onConfigurationChanged(newConfig)
        removeCameraListFragment()
    }

    /**
     * The result is first forwarded to every child fragment. For RESULT_OK with request code 101,
     * the returned pair is inserted at selectedIndex, and after 50 ms the stopped or encrypted
     * players on the current page are made visible.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragments = childFragmentManager.fragments
        fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
        when (resultCode) {
            // 选择单个通道播放
            Activity.RESULT_OK -> {
                when (requestCode) {
                    101 -> {
                        val pair =
                            data?.getParcelableExtra<SimpleDeviceCameraPair>("com.videogoEXTRA_CHANNEL_SELECT_CHANNELINFO")
                        if (pair != null) {
                            insertCamera(selectedIndex, pair)
                        }

                        // 选择完后开始播放被关闭的播放器
                        mainHandler.postDelayed({ updatePlayersVisibility(true) }, 50L)
                    }
                }
            }
        }
    }

    /**
     * 添加监听器
     */
    fun addListener(listener: Listener) {
        // Listeners are called in the order they were added, for both clicks and gravity changes.
        listeners.add(listener)
    }

    /**
     * 通知点击监听者
     */
    open fun notifyClickListeners() {
        for (listener in listeners) {
            listener.onClick()
        }
    }

    /**
     * Runs on the main thread. Matching cameras are collected first and refreshed afterwards, and
     * each refresh uses the index of the first equal entry.
     */
    @Subscriber(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CameraSerialEvent) {
        val adapter = livePlayAdapter
        val trash = ArrayList<DeviceCameraPair?>()
        adapter.cameras.forEach {
            if (it?.device?.deviceId == event.deviceId) {
                trash.add(it)
            }
        }
        trash.forEach {
            livePlayAdapter.refreshCamera(livePlayAdapter.cameras.indexOf(it))
        }
    }

    /**
     * Returns null when the fragment has no view. A null result is stored, but it reads back as a
     * miss, so the next call searches again.
     */
    override fun findViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache =
                HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            val root = this.view ?: return null
            view = root.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * Subclass hook. A non-null result is inserted at child index 2 of the root in onCreateView.
     */
    open fun createExtraView(inflater: LayoutInflater, rootView: ViewGroup): View? {
        return null
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * onClick has an empty default body, so an implementer only has to supply onGravityChanged.
     */
    interface Listener {
        fun onGravityChanged(gravity: Int)

        /**
         * 点击回调
         */
        fun onClick() {}
    }
}
