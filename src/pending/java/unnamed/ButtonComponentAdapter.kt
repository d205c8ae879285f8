/*
 * Base adapter for button views: it keeps each created view by view type so refresh can rebind it,
 * and keeps one selected ButtonState on the host's presenter, moving it when the presenter is
 * swapped.
 */
package unnamed

import android.content.Context
import android.view.View

abstract class ButtonComponentAdapter<T : View>(
    private val stateHost: ComponentBase
) : ComponentAdapter<T> {

    /**
     * Sized from count on first use rather than during construction; view types must fall in 0
     * until count, only 0 by default.
     */
    private val buttons by lazy { arrayOfNulls<View?>(count) }

    private var selectedState: ButtonState? = null

    init {
        stateHost.addListener(object : ComponentBase.StateListener<ComponentPresenter?> {
            override fun onPresenterAdded(p: ComponentPresenter?) {}
            override fun onPresenterChanged(oldState: ComponentPresenter?, newState: ComponentPresenter?) {
                if (selectedState == null) return
                oldState?.removeState(selectedState!!)
                newState?.addState(selectedState!!)
            }

            override fun onPresenterRemoved(p: ComponentPresenter?) {}
        })
    }

    /**
     * Setting an equal state does nothing; the previous state is removed before the new one is
     * added.
     */
    protected fun setState(newState: ButtonState) {
        if (selectedState != newState) {
            if (selectedState != null) {
                stateHost.presenter?.removeState(selectedState!!)
            }
            selectedState = newState
            stateHost.presenter?.addState(newState)
        }
    }

    final override fun createView(context: Context?, viewType: Int): T {
        val view = createButton(context, viewType)
        buttons[viewType] = view
        return view
    }

    override val count: Int
        get() = 1

    /**
     * Rebinds only views already created, using the host's current camera pair.
     */
    final override fun refresh() {
        for (i in buttons.indices) {
            if (buttons[i] == null) continue
            bindButton(i, buttons[i] as T, stateHost.cameraPair)
        }
    }

    protected abstract fun createButton(context: Context?, buttonType: Int): T
    protected abstract fun bindButton(index: Int, view: T, pair: DeviceCameraPair?)
}
