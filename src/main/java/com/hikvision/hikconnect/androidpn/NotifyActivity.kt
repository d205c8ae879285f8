/*
 * Shows a short-lived pop-up for the newest merged alarm log, filling a name line, a source line
 * and an icon or picture from it, and closes itself five seconds after creation or after a new
 * intent. refreshAlarmView reads AlarmLogManager's merged list, stores its first entry in
 * currentAlarmInfo, and finishes the activity when the list is empty. The click listener later
 * reads that stored entry to choose where to navigate. A broadcast receiver, registered in
 * onCreate and unregistered in onDestroy, plays the notice sound and refreshes the views whenever
 * the alarm list changes.
 */
package com.hikvision.hikconnect.androidpn

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.hikvision.hikconnect.R
import com.hikvision.hikconnect.message.MessageImageActivity
import com.hikvision.hikconnect.message.PyroMessageListActivity
import com.videogo.alarm.AlarmLogInfoEx
import com.videogo.alarm.AlarmType
import com.videogo.androidpn.AndroidpnUtils
import com.videogo.app.BaseActivity
import com.videogo.universalimageloader.core.DisplayImageOptions
import com.videogo.universalimageloader.core.ImageLoader
import com.videogo.universalimageloader.core.assist.FailReason
import com.videogo.universalimageloader.core.download.DecryptFileInfo
import com.videogo.universalimageloader.core.listener.ImageLoadingListener
import com.videogo.universalimageloader.core.listener.ImageLoadingProgressListener
import com.videogo.widget.ProgressBarHaveText

import unnamed.AlarmLogManager
import unnamed.ClientVersionConfig
import unnamed.DeviceManager2
import unnamed.Logger

class NotifyActivity : BaseActivity() {
    private val tag = "NotifierActivity"
    private var alarmManager: AlarmLogManager? = null
    /**
     * Assigned only by refreshAlarmView when the merged list is non-empty, and read by
     * MessageItemClickListener, so it must be set before any click is handled.
     */
    private lateinit var currentAlarmInfo: AlarmLogInfoEx
    /**
     * When true, the notice sound is played once at creation; otherwise sound plays only when the
     * list-change broadcast arrives.
     */
    private var isFromInside: Boolean = false
    private var notificationType: Int = 0
    private var notificationSound: String? = null

    /**
     * Uses the type and sound carried by each broadcast rather than the values stored from the
     * launching intent.
     */
    private val alarmListChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Logger.debug(tag, "onReceive:" + intent.action!!)
            if (intent.action == "com.vedeogo.action.NOTIFIER_ALARM_LIST_CHANGE_ACTION") {
                playNoticeSound(
                    intent.getIntExtra("NOTIFICATION_TYPE", 0),
                    intent.getStringExtra("NOTIFICATION_SOUND")
                )
                refreshAlarmView()
            }
        }
    }

    /**
     * Any message closes the activity; messages are sent with what = 0 so removeMessages(0) can
     * cancel a pending close.
     */
    private val finishHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.notify_activity)

        isFromInside = intent.getBooleanExtra("isFromInside", false)
        notificationType = intent.getIntExtra("NOTIFICATION_TYPE", 0)
        notificationSound = intent.getStringExtra("NOTIFICATION_SOUND")
        // Must be set before refreshAlarmView below, which dereferences it with !!.
        alarmManager = AlarmLogManager.getInstance()
        refreshAlarmView()
        findViewById<LinearLayout>(R.id.message_item_layout).setOnClickListener(MessageItemClickListener(this))
        findViewById<LinearLayout>(R.id.notify_layout).setOnClickListener(NotifyLayoutClickListener(this))
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.vedeogo.action.NOTIFIER_ALARM_LIST_CHANGE_ACTION")
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(alarmListChangeReceiver, intentFilter)
        if (isFromInside) {
            playNoticeSound(notificationType, notificationSound)
        }

        // Close the notification automatically after five seconds
        finishHandler.removeMessages(0)
        // Removing first restarts the timer instead of stacking a second close.
        finishHandler.sendEmptyMessageDelayed(0, 5000L)
    }

    override fun onResume() {
        super.onResume()
        // Clears the shared notifyPending flag each time the pop-up returns to the foreground,
        // then re-reads the list in case it changed while paused.
        AndroidpnUtils.notifyPending = false
        refreshAlarmView()
    }

    private fun playNoticeSound(type: Int, sound: String?) {
        if (1 == type) {
            val resourceId = getRawResourceId(sound)
            if (resourceId > 0) {
                NoticeVoiceUtil.playNoticeUri(this, "android.resource://" + getPackageName() + "/" + resourceId)
            } else {
                // Type 1 falls back to the stored notice mode; this throws if the setting is null
                // or not an integer.
                val lastModelIndex = ClientVersionConfig.ALARM_NOTICE_MODE.get()!!.toInt()
                NoticeVoiceUtil.playNotice(
                    this,
                    type,
                    lastModelIndex
                )
            }
        } else {
            val resourceId = getRawResourceId(sound)
            if (resourceId > 0) {
                NoticeVoiceUtil.playNoticeUri(this, "android.resource://" + getPackageName() + "/" + resourceId)
            } else {
                // Every type other than 1 falls back to playNoticeByType with 1.
                NoticeVoiceUtil.playNoticeByType(
                    this, 1
                )
            }
        }
    }

    /**
     * Returns 0 for a null or empty name and, via getIdentifier, for a name with no matching raw
     * resource; callers treat 0 as "use the fallback".
     */
    private fun getRawResourceId(sound: String?): Int {
        if (TextUtils.isEmpty(sound)) {
            return 0
        }
        val resources = getResources()
        return resources.getIdentifier(sound, "raw", getPackageName())
    }

    @SuppressLint("SetTextI18n")
    private fun refreshAlarmView() {
        val mergedAlarmLogs = alarmManager!!.getMergedAlarmLogs()
        val seriesNum: Int = mergedAlarmLogs.size
        // An empty list closes the pop-up at once, including when a broadcast or resume finds the
        // logs already cleared.
        if (seriesNum == 0) {
            finish()
        } else {
            // Only the first merged entry is shown; the rest are not displayed.
            currentAlarmInfo = mergedAlarmLogs[0]
            // Colours, the office icon and the icon background are reset on every refresh because
            // the same views are reused.
            findViewById<TextView>(R.id.name_tv).setTextColor(Color.BLACK)
            findViewById<TextView>(R.id.from_tv).setTextColor(Color.BLACK)
            findViewById<ImageView>(R.id.office_iv).visibility =
                View.GONE
            findViewById<ImageView>(R.id.icon_iv)
                .setBackgroundColor(getResources().getColor(R.color.transparent))
            // For log type 3 the title drops its last parenthesised suffix and the source line is
            // blanked; "Camera 1 (ABC)" becomes "Camera 1 ", keeping the trailing space.
            if (currentAlarmInfo.logType == 3) {
                val oriTitle: String = currentAlarmInfo.objectName
                // lastIndexOf trims only the final "(": "Hall (2) (X)" shows as "Hall (2) ".
                val splitIndex = oriTitle.lastIndexOf("(")
                findViewById<TextView>(R.id.from_tv).text = ""
                findViewById<TextView>(R.id.name_tv).maxLines = 2

                if (splitIndex >= 0) {
                    findViewById<TextView>(R.id.name_tv).text = currentAlarmInfo.objectName
                        .substring(0, splitIndex)
                } else {
                    findViewById<TextView>(R.id.name_tv).text = currentAlarmInfo.objectName
                }
            } else {
                showAlarmText(currentAlarmInfo)
            }
            // 图片消息
            if (currentAlarmInfo.logType == 1) {
                // For log type 1 the picture source is chosen in order: relAlarm's URL and key,
                // then the first relative picture, then the entry's own URL, else the alarm type's
                // icon.
                findViewById<ProgressBarHaveText>(R.id.image_loading_pb).visibility =
                    View.VISIBLE
                val alarmType = currentAlarmInfo.alarmType
                val alarmType2 = AlarmType.getAlarmTypeById(alarmType)
                val mFile = currentAlarmInfo.relAlarm
                val mPics = currentAlarmInfo.relativePicAlarms
                //// 优先使用详情中的图片
                if (mFile != null) {
                    val isEncrypt = mFile.isEncrypt
                    val devSerial = mFile.deviceSerial
                    val devSecret = mFile.encryptKey
                    val picUrl = mFile.alarmPicUrl
                    loadAlarmImage(isEncrypt, devSerial, devSecret, picUrl)
                } else if (mPics != null && mPics.size > 0) {
                    // The URL comes from the first relative picture, but encryption flag, serial
                    // and key come from the current entry.
                    val pic = mPics!![0]
                    val isEncrypt = currentAlarmInfo.isEncrypt
                    val devSerial = currentAlarmInfo.deviceSerial
                    val devSecret = currentAlarmInfo.encryptKey
                    val picUrl = pic.alarmPicUrl
                    loadAlarmImage(isEncrypt, devSerial, devSecret, picUrl)
                } else if (!TextUtils.isEmpty(currentAlarmInfo.alarmPicUrl)) {
                    val isEncrypt = currentAlarmInfo.isEncrypt
                    val devSerial = currentAlarmInfo.deviceSerial
                    val devSecret = currentAlarmInfo.encryptKey
                    val picUrl = currentAlarmInfo.alarmPicUrl
                    loadAlarmImage(isEncrypt, devSerial, devSecret, picUrl)
                } else {
                    // No picture is available, so the type icon is drawn over the message_a1_bg
                    // background and the progress bar is hidden.
                    findViewById<ImageView>(R.id.icon_iv).setBackgroundResource(
                        R.drawable.message_a1_bg
                    )
                    findViewById<ImageView>(R.id.icon_iv).setImageResource(
                        alarmType2.getDrawableResId()
                    )
                    findViewById<ImageView>(R.id.icon_iv).visibility =
                        View.VISIBLE
                    findViewById<ProgressBarHaveText>(R.id.image_loading_pb).visibility =
                        View.GONE
                }
            } else {
                // Log type 5 uses the alarm icon when alarmType is 1 and the event icon otherwise,
                // then returns without touching icon_iv's visibility.
                if (currentAlarmInfo.logType == 5) {
                    findViewById<ProgressBarHaveText>(R.id.image_loading_pb).visibility =
                        View.GONE
                    if (currentAlarmInfo.alarmType == 1) {
                        findViewById<ImageView>(R.id.icon_iv).setImageResource(R.drawable.pyro_alarm_small)
                    } else {
                        findViewById<ImageView>(R.id.icon_iv).setImageResource(R.drawable.pyro_event_small)
                    }
                    return
                }

                findViewById<ProgressBarHaveText>(R.id.image_loading_pb).visibility =
                    View.GONE
                // Remaining types use the offline icon for log type 3 and notify_bg for all
                // others, with no picture loading.
                if (currentAlarmInfo.logType == 3) {
                    findViewById<ImageView>(R.id.icon_iv).setImageResource(R.drawable.device_offline)
                    findViewById<ImageView>(R.id.icon_iv).visibility =
                        View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.icon_iv).setImageResource(R.drawable.notify_bg)
                    findViewById<ImageView>(R.id.icon_iv).visibility =
                        View.VISIBLE
                }
            }
        }
    }

    /**
     * Sets name_tv to the alarm name for log type 5, else to the type's text; doorbell alarms use
     * alarmName, and unknown types fall back to objectName.
     */
    private fun showAlarmText(item: AlarmLogInfoEx) {
        val alarmType = AlarmType.getAlarmTypeById(item.alarmType)
        var type: String?
        if (item.logType == 5) {
            findViewById<TextView>(R.id.name_tv).text = item.alarmName
        } else {
            if (AlarmType.UNKNOWN === alarmType) {
                type = null
            } else {
                if (AlarmType.DOORBELL_ALARM === alarmType) {
                    type = item.alarmName
                } else {
                    type = resources.getString(alarmType.getTextResId())
                }
            }
            if (type != null) {
                findViewById<TextView>(R.id.name_tv).text = type
            } else {
                findViewById<TextView>(R.id.name_tv).text = item.objectName
            }
        }
        // The source line prefers objectName; when it is empty, the device name found by serial is
        // used, else the raw serial.
        if (TextUtils.isEmpty(item.objectName)) {
            val deviceInfoEx = DeviceManager2.getInstance().getDeviceBySerial(item.deviceSerial)
            if (deviceInfoEx != null) {
                findViewById<TextView>(R.id.from_tv).text = deviceInfoEx.deviceName
            } else {
                findViewById<TextView>(R.id.from_tv).text = item.deviceSerial
            }
        } else {
            findViewById<TextView>(R.id.from_tv).text = item.objectName
        }
    }

    /**
     * Resets icon_iv to the notify_bg placeholder with no background, then loads the picture
     * asynchronously; the listeners only move and hide the progress bar.
     */
    private fun loadAlarmImage(
        isEncrypt: Boolean,
        devSerial: String,
        devSecret: String?,
        picUrl: String
    ) {
        val imageLoader = ImageLoader.getInstance()
        findViewById<ImageView>(R.id.icon_iv).background = null
        findViewById<ImageView>(R.id.icon_iv).setImageResource(R.drawable.notify_bg)
        // 构建图片下载请求
        val options = DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .needDecrypt(isEncrypt)
            .showImageForEmptyUri(R.drawable.event_list_fail_pic)
            .showImageOnFail(R.drawable.event_list_fail_pic)
            .showImageOnDecryptFail(R.drawable.alarm_encrypt_image_mid)
            .extraForDownloader(DecryptFileInfo(devSerial, devSecret))
            .build()
        imageLoader.displayImage(
            picUrl,
            findViewById(R.id.icon_iv),
            options,
            object : ImageLoadingListener {
                override fun onLoadingStarted(imageUri: String?, view: View) {
                    // Progress starts at 0 and the bar is shown for each load, since an earlier
                    // load may have hidden it.
                    findViewById<ProgressBarHaveText>(R.id.image_loading_pb).progress = 0
                    findViewById<ProgressBarHaveText>(R.id.image_loading_pb).visibility =
                        View.VISIBLE
                }

                override fun onLoadingFailed(
                    imageUri: String?,
                    view: View,
                    failReason: FailReason?
                ) {
                    findViewById<ProgressBarHaveText>(R.id.image_loading_pb).visibility =
                        View.GONE
                }

                override fun onLoadingComplete(
                    imageUri: String?,
                    view: View,
                    loadedImage: Bitmap?
                ) {
                    findViewById<ProgressBarHaveText>(R.id.image_loading_pb).visibility =
                        View.GONE
                }

                override fun onLoadingCancelled(imageUri: String?, view: View) {
                    findViewById<ProgressBarHaveText>(R.id.image_loading_pb).visibility =
                        View.GONE
                }
            },
            object : ImageLoadingProgressListener {
                override fun onProgressUpdate(
                    imageUri: String?,
                    view: View,
                    current: Int,
                    total: Int
                ) {
                    // A total of 0 or less sets progress to 0 and avoids dividing by zero.
                    if (total <= 0) {
                        findViewById<ProgressBarHaveText>(R.id.image_loading_pb).progress = 0
                    } else {
                        // Integer percent: current 512 of total 2048 gives 512 * 100 / 2048 = 25.
                        findViewById<ProgressBarHaveText>(R.id.image_loading_pb).progress =
                            current * 100 / total
                    }
                }
            })
    }

    /**
     * Re-reads the alarm list and restarts the five-second close; the new intent's extras are not
     * read and no sound is played here.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        refreshAlarmView()
        finishHandler.removeMessages(0)
        finishHandler.sendEmptyMessageDelayed(0, 5000L)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every exit path (timer, click or empty list) and clears the manager's message,
        // recent and event logs.
        AlarmLogManager.getInstance().clearMessageLogs()
        AlarmLogManager.getInstance().clearRecentLogs()
        AlarmLogManager.getInstance().clearEventLogs()
        unregisterReceiver(alarmListChangeReceiver)
        // Stops any notice sound still playing when the pop-up goes away.
        NoticeVoiceUtil.stopNotice()
    }

    override fun finish() {
        super.finish()
        // Every close, including the timer and click paths, slides out with exit_bottom and no
        // enter animation.
        overridePendingTransition(0, R.anim.exit_bottom)
    }

    /**
     * Holds the activity to read currentAlarmInfo, branches on its log type, and always finishes
     * the pop-up afterwards.
     */
    private class MessageItemClickListener(private val activity: NotifyActivity) :
        View.OnClickListener {

        override fun onClick(view: View) {
            when (activity.currentAlarmInfo.logType) {
                1 -> {
                    // The image viewer receives the current entry both alone and as a one-element
                    // list, with flag 2.
                    val alarmList = ArrayList<AlarmLogInfoEx>()
                    alarmList.add(activity.currentAlarmInfo)
                    val messageImageActivity = MessageImageActivity::class.java
                    val intent = Intent(activity, messageImageActivity)
                    intent.putExtra("com.videogo.EXTRA_ALARM_INFO", activity.currentAlarmInfo)
                    intent.putParcelableArrayListExtra("com.videogo.EXTRA_ALARM_LIST", alarmList)
                    intent.putExtra("com.videogo.EXTRA_FLAG", 2)
                    activity.startActivity(intent)
                }
                5 -> {
                    // Stores the new Intent in the activity's own intent property, so getIntent()
                    // returns it from here on; it carries the device serial for the list screen.
                    activity.intent = Intent(activity, PyroMessageListActivity::class.java)
                    activity.intent.putExtra("deviceSerial", activity.currentAlarmInfo.deviceSerial)
                    activity.startActivity(activity.intent)
                }
                3 -> {
                    // Log type 3 only clears the event logs and opens nothing.
                    activity.alarmManager!!.clearEventLogs()
                }
            }
            // Reached for every log type, including ones with no branch, so a tap always closes
            // the pop-up.
            activity.finish()
        }
    }
}
