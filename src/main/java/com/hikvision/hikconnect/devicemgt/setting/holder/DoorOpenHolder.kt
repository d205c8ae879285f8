/*
 * Shows and edits the door-open duration for online DS-K devices as a settings row. refresh either
 * shows the duration cached in deviceExtStatus, or fetches it once from the device while a spinner
 * shows, and only for the DS_K1T8003 model with no cached status; a failed fetch shows a retry
 * icon. A row click opens a DskTimeDialog whose selection goes to setDoorTime2. That method sends
 * the value by a model-specific request and, on success, writes it back to deviceExtStatus,
 * updates the label and closes the dialog.
 */
package com.hikvision.hikconnect.devicemgt.setting.holder

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.hikvision.hikconnect.R
import com.hikvision.hikconnect.widget.DskTimeDialog
import com.videogo.device.DeviceInfoEx
import com.videogo.device.UniqueDeviceModel
import com.videogo.pre.biz.BizFactory
import com.videogo.pre.biz.device.IEntraceGuardBiz
import com.videogo.pre.http.bean.device.entrace.EntraceDoorParamSet
import com.videogo.restful.exception.VideoGoNetSDKException
import rx.subscriptions.CompositeSubscription
import unnamed.DeviceRepository
import unnamed.HolderCallback
import unnamed.Logger
import rx.Subscriber
import unnamed.SettingTypeAnnotation

@SettingTypeAnnotation(SettingType.TYPE_DOOR_OPEN)
class DoorOpenHolder(view: View?, callback: HolderCallback?, subscription: CompositeSubscription?) : AbstractSettingHolder(view, callback, subscription) {
    /**
     * openDoorInfo, loadingProgress and retryButton form a three-state slot: showOpenDuration,
     * showRetryButton and the start of the query each leave exactly one of them visible.
     */
    private var openDoorInfo: TextView? = null
    /**
     * Kept so the success handlers in setDoorTime2 can dismiss it; each click replaces it with a
     * new dialog.
     */
    private var timeDialog: DskTimeDialog? = null
    private var loadingProgress: ProgressBar? = null
    private var retryButton: ImageView? = null
    /**
     * Set as soon as the DS_K1T8003 query is launched, whatever its outcome, and never cleared in
     * this class, so later refreshes skip the query.
     */
    private var doorTimeQueried: Boolean = false

    @SuppressLint("SetTextI18n")
    private fun showOpenDuration(duration: Int) {
        openDoorInfo?.visibility = View.VISIBLE
        loadingProgress?.visibility = View.GONE
        retryButton?.visibility = View.GONE
        openDoorInfo?.text = "${duration}s"
    }

    override fun checkSupported(deviceInfo: DeviceInfoEx?): Boolean {
        deviceInfo ?: return false
        // The type must equal "DS-K" exactly, and offline devices hide the row.
        return deviceInfo.isOnline() && deviceInfo.getDeviceType() == "DS-K"
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_device_setting_door_open
    }

    override fun initViews() {
        openDoorInfo = findView(R.id.open_door_info) as TextView?
        loadingProgress = findView(R.id.loading_progress) as ProgressBar?
        retryButton = findView(R.id.retry_btn) as ImageView?
    }

    override fun refresh() {
        if (isDeviceSupported()) {
            setRowVisible(true)
            containerView.setOnClickListener(this)
            val deviceInfo = callback?.deviceInfo!!

            // A cached status wins over a device query; models other than DS_K1T8003 that have no
            // cached status leave the views as they are.
            if (deviceInfo.deviceExtStatus != null) {
                showOpenDuration(deviceInfo.deviceExtStatus.getOpenDuration())
            } else if (UniqueDeviceModel.fromText(deviceInfo.getModel()) == UniqueDeviceModel.DS_K1T8003
                    && !doorTimeQueried) {
                // The door time is queried from the device only once
                callback?.deviceInfo?.run {
                    openDoorInfo?.visibility = View.GONE
                    loadingProgress?.visibility = View.VISIBLE
                    retryButton?.visibility = View.GONE
                    // The spinner is shown before the request, and onNext replaces it with either
                    // the duration or the retry icon.
                    val observable = DeviceRepository.getDoorParams(getDeviceId()).rxGet()
                    register(observable, object : Subscriber<Any?>() {
                        override fun onNext(t: Any?) {
                            val doorParams = t as EntraceDoorParamSet?
                            if (doorParams != null) {
                                // Caches the value on the device status so a later refresh takes
                                // the cached branch; the ?. call writes nothing while
                                // deviceExtStatus is still null.
                                deviceExtStatus?.setOpenDuration(doorParams.openDuration)
                                showOpenDuration(doorParams.openDuration)
                            } else {
                                showRetryButton()
                            }
                        }

                        override fun onError(ex: Throwable?) {
                            // Any error ends in the retry icon, the same as a null result.
                            showRetryButton()
                        }

                        override fun onCompleted() {
                        }
                    })
                }
                doorTimeQueried = true
            }
        } else {
            setRowVisible(false)
        }
    }

    override fun onClick(v: View) {
        Logger.info("open_door_layout", "open_door_layout")
        val holderCallback = callback ?: return
        val deviceInfo = holderCallback.deviceInfo ?: return
        // The listener sends the chosen seconds to setDoorTime2, and the dialog stays open until a
        // save succeeds.
        timeDialog = DskTimeDialog(holderCallback.activity, deviceInfo, object : DskTimeDialog.OnTimeSelectListener {
            override fun onTimeSelected(time: Int) {
                setDoorTime2(time)
            }
        })
        timeDialog?.show()
    }

    fun setDoorTime2(duration: Int) {
        val holderCallback = callback ?: return
        val deviceInfo = holderCallback.deviceInfo ?: return
        // DS_K1T8003 saves through DeviceRepository and returns early, so each selection issues
        // exactly one request; other models go through IEntraceGuardBiz below.
        if (UniqueDeviceModel.fromText(deviceInfo.getModel()) == UniqueDeviceModel.DS_K1T8003) {
            val observable = DeviceRepository.getIsapiByIndex(deviceInfo.getDeviceId(), duration).rxGet()
            showLoading()
            register(observable, object : Subscriber<Any?>() {
                override fun onNext(t: Any?) {
                    hideLoading()
                    // Updating deviceExtStatus makes the next refresh show the saved value. The
                    // label is set directly rather than through showOpenDuration, so view
                    // visibility is left as it is.
                    deviceInfo.deviceExtStatus?.setOpenDuration(duration)
                    showToast(R.string.save_encrypt_password_success)
                    openDoorInfo?.text = "${duration}s"
                    timeDialog?.dismiss()
                }

                override fun onError(ex: Throwable?) {
                    hideLoading()
                    // Errors that are not VideoGoNetSDKException are reported with code 0, so this
                    // path always shows an error.
                    val errorCode = if (ex is VideoGoNetSDKException) ex.errorCode else 0
                    callback?.showError(R.string.operational_fail, errorCode)
                }

                override fun onCompleted() {
                }
            })
            return
        }
        val observable = BizFactory.create(IEntraceGuardBiz::class.java).setDoorTime(deviceInfo.getDeviceId(), duration)
        showLoading()
        register(observable, object : Subscriber<Any?>() {
            override fun onNext(t: Any?) {
                hideLoading()
                deviceInfo.deviceExtStatus?.setOpenDuration(duration)
                showToast(R.string.save_encrypt_password_success)
                openDoorInfo?.text = "${duration}s"
                timeDialog?.dismiss()
            }

            override fun onError(ex: Throwable?) {
                hideLoading()
                // On this path only VideoGoNetSDKException errors show a message; other failures
                // just hide the loading indicator and leave the dialog open.
                if (ex is VideoGoNetSDKException) {
                    callback?.showError(R.string.operational_fail, ex.errorCode)
                }
            }

            override fun onCompleted() {
            }
        })
    }

    private fun showRetryButton() {
        openDoorInfo?.visibility = View.GONE
        loadingProgress?.visibility = View.GONE
        retryButton?.visibility = View.VISIBLE
    }
}
