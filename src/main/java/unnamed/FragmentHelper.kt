/*
 * The helper adds itself as a lifecycle observer when built and forwards each lifecycle event to
 * the presenter, if one is set. It keeps one loading dialog, which is created lazily and reused,
 * and shows toasts only for a non-empty message. release hides the dialog and stops the
 * forwarding.
 */
package unnamed

import android.app.Activity
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import android.widget.Toast
import com.videogo.app.BaseContract

/**
 * What a BaseFragment does for its presenter: it passes the page's lifecycle on to the presenter,
 * knows whether the page is active, and shows the loading dialog and toasts.
 */
class FragmentHelper(private val activity: Activity, private val lifecycle: Lifecycle) : LifecycleObserver {

    private var presenter: BaseContract.Presenter? = null
    private var loadingDialog: LoadingDialog? = null

    /** True from the page's creation until it is destroyed. */
    var active = true
        private set

    init {
        // Observing starts at construction; a lifecycle already past CREATED replays the events
        // missed so far as soon as the observer is added.
        lifecycle.addObserver(this)
    }

    fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = presenter
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // Without a presenter, lifecycle events are dropped and not replayed later.
        presenter?.onCreate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        presenter?.onStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        presenter?.onResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        presenter?.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        presenter?.onStop()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // active is cleared before the presenter's onDestroy, so the presenter already sees the
        // page as inactive.
        active = false
        presenter?.onDestroy()
    }

    fun showLoading(msg: String?) {
        // The dialog is created once, cannot be cancelled by the user, and is reused for later
        // calls.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(activity)
            loadingDialog!!.setCancelable(false)
        }
        // A null message keeps the message shown before.
        if (msg != null) {
            loadingDialog!!.setMessage(msg)
        }
        // Nothing is shown over an activity that is finishing.
        if (!activity.isFinishing) {
            loadingDialog!!.show()
        }
    }

    fun hideLoading() {
        // The dialog is dismissed only if it exists and is showing.
        if (loadingDialog?.isShowing == true) {
            loadingDialog!!.dismiss()
        }
    }

    fun showToast(msg: String?) {
        // A null or empty message shows no toast.
        if (!msg.isNullOrEmpty()) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
        }
    }

    fun showToast(resId: Int) {
        // A resource id of 0 shows no toast.
        if (resId != 0) {
            Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show()
        }
    }

    fun release() {
        hideLoading()
        // After release no further lifecycle events reach the presenter.
        lifecycle.removeObserver(this)
    }
}
