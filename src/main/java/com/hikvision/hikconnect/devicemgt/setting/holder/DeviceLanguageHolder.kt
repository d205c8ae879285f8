/*
 * Shows a device's language in a settings row and lets the user change it. For DS_K1T8003 devices
 * with no cached language, updateView fetches the language once and passes the reply to
 * LanguageSelectSubscriber. That subscriber caches the language on the shared DeviceInfoEx and
 * shows it, or shows the retry icon. A tap opens ChooseLanguageActivity with the list of
 * languages. For DS_K1T8003 that list is first fetched through LanguageListSubscriber; for other
 * models it comes from supportLanguages. changeLanguage writes the choice through an ISAPI call
 * for DS_K1T8003, or through SetLanguageCallable otherwise, and caches it on success.
 */
package com.hikvision.hikconnect.devicemgt.setting.holder

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.hikvision.hikconnect.R
import com.hikvision.hikconnect.devicelist.ChooseLanguageActivity
import com.videogo.app.BaseActivity
import com.videogo.device.DeviceInfoEx
import com.videogo.device.UniqueDeviceModel
import com.videogo.pre.http.bean.device.entrace.DeviceAllLanguageRes
import com.videogo.pre.http.bean.device.entrace.DeviceLanguageRes
import com.videogo.pre.http.bean.device.option.isapi.res.NormalIsapiRes
import com.videogo.restful.exception.VideoGoNetSDKException
import rx.subscriptions.CompositeSubscription
import unnamed.DeviceManager3
import unnamed.DeviceRepository
import unnamed.HolderCallback
import rx.Observable
import rx.Subscriber
import unnamed.SettingTypeAnnotation
import java.util.concurrent.Callable

@SettingTypeAnnotation(type = SettingType.TYPE_LANGUAGE)
class DeviceLanguageHolder(view: View, holderCallback: HolderCallback?, subscription: CompositeSubscription?) : AbstractSettingHolder(view, holderCallback, subscription) {
    private var languageText: TextView? = null
    private var languageRow: ViewGroup? = null
    private var loadingProgress: ProgressBar? = null
    private var retryButton: ImageView? = null
    /**
     * Set once the one-time language fetch has started, so repeated updateView calls on this
     * holder start at most one fetch.
     */
    private var requested: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.layout_device_setting_language
    }

    override fun bindViews() {
        languageText = findView(R.id.deviceLanguage) as TextView?
        languageRow = findView(R.id.device_language_row) as ViewGroup?
        loadingProgress = findView(R.id.loading_progress) as ProgressBar?
        retryButton = findView(R.id.retry_btn) as ImageView?
    }

    /**
     * When canShow is false the row is hidden. Otherwise the code chooses between showing the
     * cached language and starting the one-time fetch.
     */
    override fun updateView() {
        if (!canShow()) {
            setVisible(false)
            return
        }
        setVisible(true)
        val deviceExInfo = callback?.getDeviceInfo()!!
        // 设备语言为空且为DS_K1T8003型号时，单独向设备请求一次语言
        val language = deviceExInfo.language
        // All three conditions must hold. For example, model DS_K1T8003 with language "" and
        // requested false starts a fetch. A later call with requested true takes the else branch
        // instead.
        if (language.isNullOrBlank() && UniqueDeviceModel.fromText(deviceExInfo.model) == UniqueDeviceModel.DS_K1T8003 && !requested) {
            callback?.getDeviceInfo()?.let { device ->
                loadingProgress?.visibility = View.VISIBLE
                retryButton?.visibility = View.GONE
                languageText?.visibility = View.GONE
                val observable = DeviceRepository.getDeviceLanguage(device.deviceId).rxGet()
                subscribe(observable, LanguageSelectSubscriber(this, device))
            }
            requested = true
            // The click listener is attached in both branches, so the row responds to taps even
            // while the fetch is pending.
            languageRow?.setOnClickListener(this)
        } else {
            // When the language is blank, the views are left in whatever state the last subscriber
            // set.
            if (!deviceExInfo.language.isNullOrBlank()) {
                showLanguage(deviceExInfo.language)
            }
            languageRow?.setOnClickListener(this)
        }
    }

    override fun isAvailable(ex: DeviceInfoEx?): Boolean {
        // Null device info makes the row unavailable; otherwise the device must be online and
        // report a non-empty supportLanguages.
        if (ex == null) return false
        return ex.isOnline && !TextUtils.isEmpty(ex.supportLanguages)
    }

    override fun onClick(v: View) {
        val deviceExInfo = callback?.getDeviceInfo() ?: return
        val activity = callback?.getActivity() ?: return
        // DS_K1T8003 asks the device for its language list instead of using the cached
        // supportLanguages.
        if (UniqueDeviceModel.fromText(deviceExInfo.model) == UniqueDeviceModel.DS_K1T8003) {
            val deviceEx = callback?.getDeviceInfo() ?: return
            val act = callback?.getActivity() ?: return
            val observable = DeviceRepository.getAllDeviceLanguages(deviceEx.deviceId).rxGet()
            // The spinner stays until LanguageListSubscriber's onNext or onError hides it.
            showLoading()
            subscribe(observable, LanguageListSubscriber(this, act))
        } else if (!TextUtils.isEmpty(deviceExInfo.supportLanguages)) {
            val intent = Intent(activity, ChooseLanguageActivity::class.java)
            intent.putExtra("language", deviceExInfo.supportLanguages)
            // The chosen language comes back to the activity under request code 1003, the same
            // code LanguageListSubscriber uses.
            activity.startActivityForResult(intent, 1003)
        }
    }

    /**
     * 修改设备语言
     */
    fun changeLanguage(language: String) {
        // Chooses the write path by model. In both paths the cached language changes only after a
        // successful reply.
        val deviceExInfo = callback?.getDeviceInfo() ?: return
        if (UniqueDeviceModel.fromText(deviceExInfo.model) == UniqueDeviceModel.DS_K1T8003) {
            callback?.getDeviceInfo()?.let { device ->
                val observable = DeviceRepository.getIsapiResult(device.deviceId, language).rxGet()
                showLoading()
                // IsapiLanguageSubscriber caches and shows the language only when the reply's
                // statusCode is 1.
                subscribe(observable, IsapiLanguageSubscriber(this, device, language))
            }
        } else {
            showLoading()
            val observable = Observable.fromCallable(SetLanguageCallable(deviceExInfo, language))
            subscribe(observable, object : Subscriber<Any?>() {

                override fun onNext(o: Any?) {
                    // Only a Boolean true counts as success. A false or null reply leaves the
                    // language unchanged and shows no message; loading is hidden in onCompleted.
                    if ((o as Boolean?) == true) {
                        deviceExInfo.language = language
                        // The language is now non-blank, so updateView takes its else branch and
                        // shows it.
                        updateView()
                    }
                }

                override fun onCompleted() {
                    hideLoading()
                }

                override fun onError(e: Throwable?) {
                    hideLoading()
                    // Only VideoGoNetSDKException produces a message with its error code; other
                    // errors just hide the loading state.
                    if (e is VideoGoNetSDKException) {
                        callback?.showError(R.string.settings_failure, e.errorCode)
                    }
                }
            })
        }
    }

    private fun showLanguage(language: String) {
        loadingProgress?.visibility = View.GONE
        retryButton?.visibility = View.GONE
        languageText?.visibility = View.VISIBLE
        languageText?.text = language
    }


    /**
     * Receives the reply to the one-time fetch started in updateView.
     */
    class LanguageSelectSubscriber(private val holder: DeviceLanguageHolder, private val device: DeviceInfoEx) : Subscriber<Any?>() {
        override fun onNext(o: Any?) {
            val response = o as DeviceLanguageRes?
            if (response != null && !response.language.isNullOrBlank()) {
                val language = response.language
                // Caching the language on the shared device info makes later updateView calls show
                // it without fetching again.
                device.language = language
                holder.showLanguage(language!!)
            } else {
                holder.showRetry()
            }
        }

        override fun onError(e: Throwable) {
            holder.showRetry()
        }

        override fun onCompleted() {}
    }

    /**
     * Runs configLanguage keyed by device serial, not deviceId. Its return value reaches the
     * anonymous subscriber in changeLanguage.
     */
    private class SetLanguageCallable(private val device: DeviceInfoEx, private val language: String) : Callable<Any?> {

        @Throws(VideoGoNetSDKException::class)
        override fun call(): Any? {
            val cloudApiService = DeviceManager3.getInstance()
            return cloudApiService.configLanguage(device.deviceSerial, language)
        }
    }

    class LanguageListSubscriber(private val holder: DeviceLanguageHolder, private val activity: BaseActivity) : Subscriber<Any?>() {
        override fun onNext(o: Any?) {
            val response = o as DeviceAllLanguageRes?
            holder.hideLoading()
            if (response != null && !response.langauges.isNullOrBlank()) {
                val intent = Intent(activity, ChooseLanguageActivity::class.java)
                intent.putExtra("language", response.langauges)
                activity.startActivityForResult(intent, 1003)
            }
        }

        override fun onCompleted() {}

        override fun onError(e: Throwable) {
            holder.hideLoading()
            if (e is VideoGoNetSDKException) {
                holder.callback?.showError(R.string.operational_fail, e.errorCode)
            }
        }
    }

    class IsapiLanguageSubscriber(private val holder: DeviceLanguageHolder, private val deviceEx: DeviceInfoEx, private val language: String) : Subscriber<Any?>() {
        override fun onNext(t: Any?) {
            val response = t as NormalIsapiRes?
            holder.hideLoading()
            // A statusCode of 1 is treated as success. Any other code, or a null reply, shows
            // settings_failure and keeps the old language.
            if (response != null && response.statusCode == 1) {
                deviceEx.language = language
                holder.showLanguage(language)
            } else {
                holder.showFailure(R.string.settings_failure)
            }
        }

        override fun onError(e: Throwable) {
            holder.hideLoading()
            (e as? VideoGoNetSDKException)?.let {
                holder.callback?.showError(R.string.settings_failure, it.errorCode)
            }
        }

        override fun onCompleted() {}
    }

    /**
     * The reverse of showLanguage: only the retry icon stays visible.
     */
    private fun showRetry() {
        loadingProgress?.visibility = View.GONE
        retryButton?.visibility = View.VISIBLE
        languageText?.visibility = View.GONE
    }
}
