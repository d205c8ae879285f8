/*
 * Gives pages a presenter-backed view by forwarding every BaseView call to one FragmentHelper
 * bound to this activity's lifecycle. The helper is created before super.onCreate and released
 * before super.onDestroy. Calls made before onCreate do nothing because of the null-safe access.
 */
package com.videogo.app

import android.os.Bundle
import com.videogo.main.RootActivity
import unnamed.FragmentHelper

/**
 * The base of the app's pages that have a presenter: like BaseFragment, the presenter follows the
 * page's lifecycle and the page shows loading and toasts for it.
 */
open class BaseActivity : RootActivity(), BaseContract.BaseView {

    private var helper: FragmentHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Created before super.onCreate, so it is already in place when RootActivity's creation
        // runs.
        helper = FragmentHelper(this, lifecycle)
        super.onCreate(savedInstanceState)
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        helper?.setPresenter(presenter)
    }

    override fun showDefaultLoading() {
        helper?.showLoading(null)
    }

    override fun showLoading(msg: String?) {
        helper?.showLoading(msg)
    }

    override fun hideLoading() {
        helper?.hideLoading()
    }

    override fun showToast(msg: String?) {
        helper?.showToast(msg)
    }

    override fun showToast(resId: Int) {
        helper?.showToast(resId)
    }

    /** The message of resId followed by the error code, e.g. "Login failed (101011)". */
    fun showErrorToast(resId: Int, errorCode: Int) {
        showToast(getString(resId) + " (" + errorCode + ")")
    }

    override fun onDestroy() {
        // Released before the super call, while the activity is still fully alive.
        helper?.release()
        super.onDestroy()
    }
}
