/*
 * Shows a still capture of one device channel, lets the user mark a motion-detection grid over it
 * and saves that grid. onCreate reads the device serial and channel from the intent, looks up the
 * device and records whether its support_isapi capability is 1. onResume starts the capture load
 * until an image has arrived. Results come back through the view callbacks: showBitmap starts the
 * area load, showAreaData fills the drawing view and adds the save button, and saveArea hands the
 * edited grid back to the presenter. Orientation changes switch between a 16:9 portrait layout and
 * a landscape full-screen layout.
 */
package com.hikvision.hikconnect.devicelist

import android.app.AlertDialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.alibaba.android.arouter.launcher.ARouter
import com.oblatix.ezvizlog.OblatixLog
import com.hikvision.hikconnect.R
import com.videogo.app.BaseActivity
import com.videogo.arouter.LivePlayService
import com.videogo.util.Utils
import com.videogo.widget.DrawAreaView
import com.videogo.widget.TitleBar

import unnamed.AlarmLogEvent
import rx.Observable
import unnamed.DeviceManager2

class AreaDrawingActivity : BaseActivity(), AreaDrawingContract.AreaDrawingView {
    @JvmField @BindView(R.id.mDisplayView) var mDisplayView: DrawAreaView? = null
    @JvmField @BindView(R.id.mLoadingDisplayLayout) var mLoadingDisplayLayout: LinearLayout? = null
    @JvmField @BindView(R.id.mLoadingDisplayFailLayout) var mLoadingDisplayFailLayout: LinearLayout? = null
    @JvmField @BindView(R.id.mNoDisplayImageLayout) var mNoDisplayImageLayout: LinearLayout? = null
    @JvmField @BindView(R.id.mTitleBar) var mTitleBar: TitleBar? = null
    @JvmField @BindView(R.id.mContentLayout) var mContentLayout: LinearLayout? = null
    @JvmField @BindView(R.id.mBgLayout) var mBgLayout: LinearLayout? = null
    @JvmField @BindView(R.id.mAreaDrawHint) var mAreaDrawHint: TextView? = null
    @JvmField @BindView(R.id.horizontal_back_btn) var horizontalBackBtn: ImageView? = null
    @JvmField @BindView(R.id.horizontal_save_btn) var horizontalSaveBtn: ImageView? = null
    @JvmField @BindView(R.id.start_priview_tv) var mStartPriviewTv: TextView? = null
    @JvmField @BindView(R.id.mDisplayMainLayout) var mDisplayMainLayout: FrameLayout? = null

    /**
     * Created lazily in showAreaData; while it is null, no area has loaded yet and the title bar
     * has no save button.
     */
    private var saveButton: Button? = null

    private var deviceId: String? = null
    private var channelNo: Int = 0
    private var presenter: AreaDrawingPresent? = null
    /**
     * Set by showBitmap; once it is true, onResume no longer fetches the capture again.
     */
    private var imageLoaded: Boolean = false
    private val handler = Handler()

    /**
     * True when the device's support_isapi capability equals 1; every presenter load and save
     * receives it to choose between the MotionAreaApi path and the cloud path.
     */
    private var supportIsapi: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        super.onCreate(savedInstanceState)
        setContentView(R.layout.area_drawing_activity)

        ButterKnife.bind(this)
        this.presenter = AreaDrawingPresent(this)
        this.deviceId = intent.getStringExtra("com.videogo.EXTRA_DEVICE_ID")
        // The channel defaults to 1 when the intent does not carry one.
        this.channelNo = intent.getIntExtra("com.videogo.EXTRA_CHANNEL_NO", 1)
        val device = DeviceManager2.getInstance().getDeviceBySerial(this.deviceId)
        // With no device there is nothing to draw, so the activity closes at once.
        if (device == null) {
            finish()
            return
        } else {
            supportIsapi = device.getCapability("support_isapi") == 1
        }
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The preview box is 16:9 to the screen width, with integer division: a 1080 px wide
        // screen gives 9720 / 16 = 607 px.
        layoutParams.height = resources.displayMetrics.widthPixels * 9 / 16
        this.mDisplayMainLayout!!.layoutParams = layoutParams
        this.mDisplayView!!.setEnable(true)
        this.mDisplayView!!.setLineView(true)
        mStartPriviewTv!!.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        mTitleBar!!.addBackButton()
        mTitleBar!!.setTitle(R.string.query_motion_title)
        mTitleBar!!.visibility = View.VISIBLE
        // Applies the layout for the orientation at start, because onConfigurationChanged covers
        // only later changes.
        applyOrientation(resources.configuration.orientation)
    }

    override fun onResume() {
        super.onResume()
        if (!this.imageLoaded) {
            // CaptureBitmapCallable fetches the image off the main thread, and BitmapSubscriber
            // then calls showBitmap or showNoImage.
            presenter!!.subscribeOnIoObserveMain(Observable.fromCallable<Bitmap>(AreaDrawingPresent.CaptureBitmapCallable(presenter!!, deviceId, channelNo)), AreaDrawingPresent.BitmapSubscriber(presenter!!))
        }
    }

    /**
     * The same flag value is added or cleared, so calls with true and false undo each other.
     */
    private fun setFullScreen(enable: Boolean) {
        if (enable) {
            this.window.addFlags(1024)
        } else {
            this.window.clearFlags(1024)
        }

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        applyOrientation(newConfig.orientation)
        super.onConfigurationChanged(newConfig)
    }

    private fun applyOrientation(orientation: Int) {
        val displayParam = mDisplayMainLayout!!.layoutParams as LinearLayout.LayoutParams
        val contentParam = mContentLayout!!.layoutParams as LinearLayout.LayoutParams
        // Landscape gets the full-screen layout only while isFullScreenMode is false; in every
        // other case the portrait layout is used, even when the device is in landscape.
        if (!this.isFullScreenMode && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            applyFullScreenLayout(displayParam, contentParam)
        } else {
            applyPortraitLayout(displayParam, contentParam)
        }
        // Reassigning the edited params makes both views lay out again with the new sizes.
        mDisplayMainLayout!!.layoutParams = displayParam
        mContentLayout!!.layoutParams = contentParam
    }

    private fun applyPortraitLayout(displayParam: LinearLayout.LayoutParams, contentParam: LinearLayout.LayoutParams) {
        val widthPixels = this.resources.displayMetrics.widthPixels
        setFullScreen(false)
        // Color 0 is fully transparent, which removes the landscape background drawable.
        mBgLayout!!.setBackgroundColor(0)
        mAreaDrawHint!!.visibility = View.VISIBLE
        mTitleBar!!.visibility = View.VISIBLE
        horizontalBackBtn!!.visibility = View.GONE
        horizontalSaveBtn!!.visibility = View.GONE
        // Gives the display box the full width, no weight and a 16:9 height, which undoes the
        // landscape sizes.
        displayParam.width = ViewGroup.LayoutParams.MATCH_PARENT
        displayParam.weight = 0f
        displayParam.height = widthPixels * 9 / 16
        mDisplayMainLayout!!.setPadding(0, 0, 0, 0)
        displayParam.leftMargin = 0
        displayParam.rightMargin = 0
        displayParam.topMargin = 0
        displayParam.bottomMargin = 0
        contentParam.width = ViewGroup.LayoutParams.MATCH_PARENT
        contentParam.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    private fun applyFullScreenLayout(displayParam: LinearLayout.LayoutParams, contentParam: LinearLayout.LayoutParams) {
        setFullScreen(true)
        mBgLayout!!.setBackgroundResource(R.drawable.motion_detection_bg)
        mAreaDrawHint!!.visibility = View.GONE
        mTitleBar!!.visibility = View.GONE
        horizontalBackBtn!!.visibility = View.VISIBLE
        // The landscape save button copies the drawing view's visibility, so it is hidden whenever
        // no capture is shown.
        horizontalSaveBtn!!.visibility = mDisplayView!!.visibility
        // The margin on each side is half of this value: if it returns 180 px, every margin is 90
        // px.
        val padding = Utils.dip2px(this, 60.0f)
        displayParam.width = ViewGroup.LayoutParams.WRAP_CONTENT
        displayParam.weight = 1.0f
        displayParam.height = ViewGroup.LayoutParams.MATCH_PARENT
        val margin = padding / 2
        displayParam.leftMargin = margin
        displayParam.rightMargin = margin
        displayParam.topMargin = margin
        displayParam.bottomMargin = margin
        // Despite its name, this value is the screen height, so the content fills the whole screen
        // height in landscape.
        val widthPixels = this.resources.displayMetrics.heightPixels
        contentParam.width = ViewGroup.LayoutParams.MATCH_PARENT
        contentParam.height = widthPixels
    }

    /**
     * The area is loaded only after the capture is in place, so the grid is always drawn over an
     * image; imageLoaded stops onResume from fetching the capture again.
     */
    override fun showBitmap(bitmap: Bitmap) {
        this.mDisplayView!!.setImageBitmap(bitmap)
        presenter!!.loadArea(deviceId, channelNo, supportIsapi)
        mNoDisplayImageLayout!!.visibility = View.GONE
        mDisplayView!!.setVisibility(View.VISIBLE)
        imageLoaded = true
    }

    override fun showNoImage() {
        mDisplayView!!.setVisibility(View.GONE)
        mNoDisplayImageLayout!!.visibility = View.VISIBLE
    }

    /**
     * selectArray holds the grid cells, and smallWidth and smallHeight give the grid size, either
     * the cloud width and height or the local column and row counts.
     */
    override fun showAreaData(selectArray: ByteArray, smallWidth: Int, smallHeight: Int) {
        this.mDisplayView!!.setEnable(true)
        // The grid size is reset before the cells are applied, so the byte array is read against
        // the size that came with it.
        this.mDisplayView!!.recoverInitData(smallWidth, smallHeight)
        this.mDisplayView!!.setSelectArray(selectArray)
        mLoadingDisplayLayout!!.visibility = View.GONE
        // The save button is added on the first successful area load only.
        if (saveButton == null) {
            saveButton = mTitleBar!!.addRightButton(R.drawable.save_selector, 0, View.OnClickListener { saveArea() })
        }
    }

    override fun showLoadFailed() {
        // Drawing stays disabled after a failed load, so an unloaded grid cannot be edited or
        // saved from the drawing view.
        this.mDisplayView!!.setEnable(false)
        mLoadingDisplayLayout!!.visibility = View.GONE
        mLoadingDisplayFailLayout!!.visibility = View.VISIBLE
    }

    override fun showLoading() {
        // Drawing is disabled while a load runs and is enabled again only by showAreaData.
        this.mDisplayView!!.setEnable(false)
        mLoadingDisplayLayout!!.visibility = View.VISIBLE
        mLoadingDisplayFailLayout!!.visibility = View.GONE
    }

    override fun showSaveSuccess() {
        mDisplayView!!.setVisibility(View.VISIBLE)
        // The success toast reuses the account_head_upload_success string resource.
        showToast(R.string.account_head_upload_success)
    }

    override fun showSaveFailed() {
        showToast(R.string.save_fail_retry)
    }


    @OnClick(R.id.start_priview_tv, R.id.query_motion_iv, R.id.horizontal_back_btn, R.id.horizontal_save_btn)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.start_priview_tv ->
                ARouter.getInstance().navigation(LivePlayService::class.java)!!.playLiveCamera(deviceId!!, channelNo)
            R.id.query_motion_iv -> presenter!!.loadArea(deviceId, channelNo, supportIsapi)
            // In full-screen mode back leaves the screen; otherwise landscape is first turned to
            // portrait, and a further press in portrait leaves.
            R.id.horizontal_back_btn -> if (isFullScreenMode) {
                onBackPressed()
            } else {
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else {
                    onBackPressed()
                }
            }
            R.id.horizontal_save_btn -> {
                OblatixLog.log(AlarmLogEvent(140005))
                saveArea()
            }
            else -> {
            }
        }
    }

    /**
     * With nothing selected, the user must confirm before the empty grid is sent; confirming sends
     * the same request, and cancelling only dismisses the dialog.
     */
    private fun saveArea() {
        OblatixLog.log(AlarmLogEvent(140005))
        if (mDisplayView!!.hasSelection()) {
            presenter!!.saveArea(deviceId, channelNo, mDisplayView!!.smallWidth, mDisplayView!!.smallHeight, mDisplayView!!.selectArray, supportIsapi)
        } else {
            AlertDialog.Builder(this).setMessage(R.string.motion_detection_has_not_selected)
                    .setPositiveButton(R.string.confirm) { dialog, which -> presenter!!.saveArea(deviceId, channelNo, mDisplayView!!.smallWidth, mDisplayView!!.smallHeight, mDisplayView!!.selectArray, supportIsapi) }.setNegativeButton(R.string.cancel) { dialog, which -> dialog.dismiss() }.show()
        }
    }

    /**
     * Returns the activity itself, which CaptureBitmapCallable uses to reach the capture image
     * cache.
     */
    override fun getContext(): Context {
        return this
    }
}
