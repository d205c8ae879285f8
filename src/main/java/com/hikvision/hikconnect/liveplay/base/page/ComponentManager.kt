/*
 * Keeps the page's components in a list and passes each event to all of them in the order they
 * were added. Play windows are found among the current children of the page's layout, so selection
 * lookups see only windows that exist on screen. InnerAdapter sits between the layout and the
 * page's adapter. After the page's bind has set a window's controller, it adds each component's
 * layer to the window and registers the controller with each component. It undoes both when the
 * controller leaves or the window is recycled.
 */
package com.hikvision.hikconnect.liveplay.base.page

import android.content.res.Configuration
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.hikvision.hikconnect.liveplay.base.core.LivePlayView
import unnamed.ComponentBase
import unnamed.DeviceCameraPair
import unnamed.PlayController

/**
 * Holds the components of a live-play page, joins each to every play window (through
 * [InnerAdapter]) and tells them about selection, window mode and configuration.
 */
open class ComponentManager(@JvmField val fragment: LivePlayFragment) {

    val components = ArrayList<ComponentBase>()
    var focusable = true
    var componentLayout: LivePlayComponentLayout? = null

    fun addComponents(vararg components: ComponentBase) {
        for (component in components) {
            addComponent(component)
        }
    }

    open fun addComponent(component: ComponentBase) {
        components.add(component)
    }

    /** The controller of the selected window. */
    fun getPlayerController(): PlayController? {
        // Null when nothing is selected, or when the selected camera has no window among the
        // layout's children.
        val camera = fragment.livePlayAdapter.currentCamera ?: return null
        return windows().firstOrNull { it.deviceCameraInfo == camera }?.playController
    }

    fun onCameraSelected(camera: DeviceCameraPair?) {
        // Components get a null controller both when nothing is selected and when the camera has
        // no window on screen.
        val controller = if (camera == null) null else windows().firstOrNull { it.deviceCameraInfo == camera }?.playController
        for (component in components) {
            component.selectController(controller, camera)
        }
    }

    fun onWindowModeChanged(windowMode: WindowMode) {
        for (component in components) {
            component.onWindowModeChanged(windowMode)
        }
    }

    open fun onConfigurationChanged(newConfig: Configuration?) {
        for (component in components) {
            component.onConfigurationChanged(newConfig)
        }
    }

    private fun windows(): List<LivePlayView> {
        val layout = fragment.livePlayLayout
        // Children that are not LivePlayView are skipped.
        return (0 until layout.childCount).mapNotNull { layout.getChildAt(it) as? LivePlayView }
    }

    /**
     * Wraps the page's adapter: a bound window joins every component (its presenter and its view
     * on the window), a recycled one leaves them.
     */
    inner class InnerAdapter(private val adapter: LivePlayLayout.Adapter<RecyclerView.ViewHolder>) :
        LivePlayLayout.Adapter<RecyclerView.ViewHolder>() {

        init {
            // Windows keep their views (and plays) by position when everything changes.
            setHasStableIds(true)
            // The page notifies its own adapter; the windows hear of it through this one.
            adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() = notifyDataSetChanged()
                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = notifyItemRangeChanged(positionStart, itemCount)
            })
        }

        override fun getItemCount() = adapter.itemCount

        /**
         * The id is the position, matching the stable ids requested in init.
         */
        override fun getItemId(position: Int) = position.toLong()

        /**
         * Delegating lets the page's adapter record the layout it is attached to.
         */
        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) = adapter.onAttachedToRecyclerView(recyclerView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = adapter.onCreateViewHolder(parent, viewType)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val view = holder.itemView as LivePlayView
            val old = view.playController
            // Read before the page's bind, because the view's controller setter clears the old
            // controller's view link when it points here.
            val oldShownHere = old?.view === view
            adapter.onBindViewHolder(holder, position)
            val controller = view.playController
            // A replaced controller that was still shown here leaves the components. One that
            // another window shows by now stays registered, and only its layers are taken off this
            // window.
            if (old != null && old !== controller) {
                if (oldShownHere) {
                    leave(view, old)
                } else {
                    // Children 0 and 1 are the texture and the status label, so every child from
                    // index 2 on is a component layer.
                    while (view.childCount > 2) {
                        view.removeViewAt(2)
                    }
                }
            }
            // Rebinding the same controller adds nothing, so layers and registrations are never
            // doubled; when createPlayView returns null, that component adds no layer.
            if (controller != null && controller !== old) {
                for (component in components) {
                    component.createPlayView(view)?.let { view.addView(it) }
                    component.addController(controller)
                }
            }
            // A window showing the selected camera sends the selection again, so the components
            // follow the controller just bound to it.
            if (controller != null && view.deviceCameraInfo == fragment.livePlayAdapter.currentCamera) {
                for (component in components) {
                    component.selectController(controller, view.deviceCameraInfo)
                }
            }
        }

        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            val view = holder.itemView as LivePlayView
            // This runs before the page's recycle, which clears the view's controller and would
            // lose the link checked here.
            view.playController?.let { if (it.view === view) leave(view, it) }
            adapter.onViewRecycled(holder)
        }

        /**
         * The window's play leaves every component, and their views leave the window; a play
         * another window shows meanwhile stays.
         */
        private fun leave(view: LivePlayView, controller: PlayController) {
            while (view.childCount > 2) {
                view.removeViewAt(2)
            }
            for (component in components) {
                component.removeController(controller)
            }
        }
    }
}
