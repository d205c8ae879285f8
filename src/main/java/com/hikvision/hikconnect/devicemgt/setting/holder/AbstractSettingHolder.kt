/*
 * Base for the rows of the device settings screen. It gives each row a view in the host's list,
 * access to the current device and activity through HolderCallback, and a way to run Rx requests
 * tied to the host's subscriptions. Each second-generation member simply calls its
 * first-generation twin. A subclass that overrides checkSupported, initViews or refresh is
 * therefore still reached by the host's calls to isAvailable, bindViews and updateView.
 */
package com.hikvision.hikconnect.devicemgt.setting.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.videogo.device.DeviceInfoEx
import com.videogo.util.Utils
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import unnamed.HolderCallback
import unnamed.LoadingDialog

/**
 * One row of the device settings screen. It inflates its layout (getLayoutId) into the parent it is
 * given, binds its views (initViews), and shows itself only for the devices it supports (refresh).
 * Its requests run on the screen's subscription, so they end with the screen.
 *
 * The rows are written against two generations of names for the same members:
 * checkSupported/initViews/refresh/setRowVisible/containerView/isDeviceSupported/register and
 * isAvailable/bindViews/updateView/setVisible/itemView/canShow/subscribe. The host calls the second.
 */
abstract class AbstractSettingHolder(parent: View?, val callback: HolderCallback?, private val subscription: CompositeSubscription?) : View.OnClickListener {

    /**
     * This runs during construction, before a subclass's own properties are set, so getLayoutId
     * must not read them. The parent must be a non-null ViewGroup, or the !! or the cast throws.
     */
    val containerView: View = LayoutInflater.from(parent!!.context).inflate(getLayoutId(), parent as ViewGroup, false)
            .also { parent.addView(it) }
    val itemView: View
        get() = containerView
    private var loadingDialog: LoadingDialog? = null

    /**
     * A row counts as unsupported for every device unless the subclass overrides this.
     */
    open fun checkSupported(deviceInfo: DeviceInfoEx?): Boolean = false

    open fun isAvailable(ex: DeviceInfoEx?): Boolean = checkSupported(ex)

    abstract fun getLayoutId(): Int

    open fun initViews() {}

    open fun bindViews() = initViews()

    /** Shows or hides the row and fills it from the device. */
    open fun refresh() {}

    open fun updateView() = refresh()

    /**
     * With no callback or no device, the subclass decides from null.
     */
    fun isDeviceSupported(): Boolean = isAvailable(callback?.deviceInfo)

    fun canShow(): Boolean = isDeviceSupported()

    fun setRowVisible(visible: Boolean) {
        containerView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setVisible(visible: Boolean) = setRowVisible(visible)

    fun findView(id: Int): View? = containerView.findViewById(id)

    /** Runs the request off the main thread and hands its result to subscriber on it. */
    fun <T> register(observable: Observable<T>, subscriber: Subscriber<in T>) {
        // subscribe starts the request at once. Adding it to the host's subscription lets the
        // host's unsubscribe cancel it.
        val running = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber)
        subscription?.add(running)
    }

    fun <T> subscribe(observable: Observable<T>, subscriber: Subscriber<in T>) = register(observable, subscriber)

    fun showLoading() {
        val activity = callback?.activity ?: return
        // One dialog per holder, created on first use and reused afterwards. Without a host
        // activity nothing is shown.
        loadingDialog = loadingDialog ?: LoadingDialog(activity)
        loadingDialog?.show()
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
    }

    fun showToast(resId: Int) {
        Utils.showToast(containerView.context, resId)
    }

    fun showFailure(resId: Int) = showToast(resId)
}
