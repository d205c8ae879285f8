/*
 * Shared base for button components that create their button views, cache them by index and redraw
 * them from the owning component's state. createView stores each new view in a lazily sized array.
 * refresh walks that array and hands each view created so far to the subclass's updateView. The
 * init block keeps the callback set through setListener attached to whichever controller the
 * component currently has.
 */
package unnamed

import android.content.Context
import android.view.View
import com.hikvision.hikconnect.liveplay.base.page.WindowMode
import com.hikvision.hikconnect.liveplay.main.page.MainLivePlayFragment

abstract class BaseButtonComponent<T: View>(protected val component: ComponentBase) :
    ButtonView<T> {
    /**
     * Callback registered through setListener; it is moved from the old controller to the new one
     * whenever the controller changes.
     */
    protected var selectedListener : ComponentCallback? = null
    private var listener : ComponentCallback? = null

    /**
     * Sized from viewCount on first use; each slot stays null until createView fills it.
     */
    private val lazyButtons: Array<View?> by lazy { arrayOfNulls<View>(viewCount) }

    init {
        component.addControllerChangeListener(object : ComponentBase.ControllerChangeListener<ComponentPresenter> {
            override fun onControllerChanged(oldController: ComponentPresenter?, newController: ComponentPresenter?) {
                // Acts only if a callback was set; the old controller drops it before the new one
                // gains it, so it is never left on both.
                if (selectedListener != null) {
                    if(oldController !=null){
                        oldController.removeCallback(selectedListener!!)
                    }
                    newController?.addCallback(selectedListener!!)
                }
            }

            override fun onControllerAttached(controller: ComponentPresenter) {
                if (listener != null) {
                    controller.addCallback(listener!!)
                }
            }

            override fun onControllerDetached(controller: ComponentPresenter) {
                if (listener != null) {
                    controller.removeCallback(listener!!)
                }
            }
        })
    }

    val isLandscape : Boolean
        get() {
            // 2 is Configuration.ORIENTATION_LANDSCAPE.
            return component.fragment.resources.configuration.orientation == 2
        }

    protected fun setListener(state : ComponentCallback){
        // Setting the same callback again does nothing, so it is never registered twice on one
        // controller.
        if(selectedListener != state){
            if(selectedListener != null){
                val controller = component.controller
                controller?.removeCallback(selectedListener!!)
            }
            selectedListener = state
            // With no controller yet, the callback is only stored, and onControllerChanged
            // attaches it later.
            component.controller?.addCallback(selectedListener!!)
        }
    }

    override fun createView(context: Context, i : Int): T {
        val view = createButtonView(context, i)
        // Tags the view with the owning component's Kotlin class, the same key that refresh checks
        // against the fragment's visible components.
        view.setTag(R.id.tag_key_flag, component.javaClass.kotlin)
        // The index must be below viewCount, which is 1 here, or the array store throws.
        getButtons()[i] = view
        return view
    }

    override fun refresh() {
        // Requires the component's fragment to be a MainLivePlayFragment; any other fragment makes
        // this cast throw.
        val livePlayFragment = component.fragment as MainLivePlayFragment
        val showingComponents = livePlayFragment.visibleComponents

        for(i in getButtons().indices){
            val button = getButtons()[i] ?: continue
            // A null visible list counts every component as shown; otherwise the buttons of a
            // hidden component are left untouched.
            if(showingComponents!=null && !showingComponents!!.contains(component.javaClass.kotlin)) continue
            updateView(i, button as T, component.camera, component.windowMode)
        }
    }

    private fun getButtons() : Array<View?> = lazyButtons

    protected abstract fun updateView(index: Int, button: T, cameraPair: DeviceCameraPair?, windowMode: WindowMode)

    override val viewCount: Int
        get() = 1

    protected abstract fun createButtonView(context: Context, index: Int): T
}
