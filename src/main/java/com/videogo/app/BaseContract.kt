/*
 * Declares both halves of a page and presenter pairing. Presenter receives the six lifecycle
 * callbacks in page order, and BaseView offers the presenter loading and toast display.
 * BaseActivity implements the view side by forwarding to a helper.
 */
package com.videogo.app

/**
 * The contract between a page and its presenter: the presenter follows the page's lifecycle, the
 * page shows loading, errors and toasts for it.
 */
interface BaseContract {

    interface Presenter {
        fun onCreate()

        fun onStart()

        fun onResume()

        fun onPause()

        fun onStop()

        fun onDestroy()
    }

    interface BaseView {
        fun setPresenter(presenter: Presenter)

        fun showDefaultLoading()

        fun showLoading(msg: String?)

        fun hideLoading()

        fun showToast(msg: String?)

        fun showToast(resId: Int)
    }
}
