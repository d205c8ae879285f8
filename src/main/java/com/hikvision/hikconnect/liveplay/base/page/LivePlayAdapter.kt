/*
 * Supplies the play windows of a LivePlayLayout. The item count rounds the camera list up to whole
 * pages, and binding gives each window its camera, a controller from controllerOf and its selected
 * look; a click selects the clicked camera. Controllers live in a map keyed by camera. Each lookup
 * stops those whose camera has left the list, and a static map lets controllers be handed from one
 * adapter to another. currentCamera changes only through selectCamera, which repaints the
 * selection frame on the windows laid out at that moment.
 */
package com.hikvision.hikconnect.liveplay.base.page

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.hikvision.hikconnect.liveplay.base.core.LivePlayView
import unnamed.DeviceCameraPair
import unnamed.PlayController

/**
 * The cameras of the play windows, in window order; null is an empty window. Every page is
 * filled up with empty windows. Each window with a camera gets a [PlayController], kept while the
 * camera stays in the list.
 */
open class LivePlayAdapter(private val context: Context) : LivePlayLayout.Adapter<LivePlayAdapter.Holder>() {

    class Holder(val playView: LivePlayView) : RecyclerView.ViewHolder(playView)

    companion object {
        /** Controllers handed over from another adapter (page), by camera. */
        @JvmField
        val cachedControllers = HashMap<DeviceCameraPair, PlayController>()

        @JvmField
        var cachedAdapterHash = 0
    }

    val cameras = ArrayList<DeviceCameraPair?>()
    private val controllers = HashMap<DeviceCameraPair, PlayController>()
    var windowMode = WindowMode.ONE
    /**
     * Kept by callers alongside the selection: selectCamera never changes it, and clearSelection
     * resets it to -1.
     */
    var currentIndex = -1
    var currentCamera: DeviceCameraPair? = null
        private set
    var layout: LivePlayLayout? = null
        private set
    var onSelectedChanged: (DeviceCameraPair?, DeviceCameraPair?) -> Unit = { _, _ -> }
    var onItemClick: (DeviceCameraPair?, Int) -> Unit = { _, _ -> }

    override fun getItemCount(): Int {
        val windows = windowMode.windowCount
        // Rounds up to whole pages and never drops below one page: 5 cameras in FOUR mode give (5
        // + 3) / 4 = 2 pages, or 8 windows, and an empty list still gives 4.
        return Math.max(1, (cameras.size + windows - 1) / windows) * windows
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // The cast requires this adapter to be attached to a LivePlayLayout.
        layout = recyclerView as LivePlayLayout
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(LivePlayView(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Positions past the camera list are padding windows and get null.
        val camera = cameras.getOrNull(position)
        val view = holder.playView
        // The camera is set before the controller, because the controller's setter refreshes the
        // label from it.
        view.deviceCameraInfo = camera
        view.playController = camera?.let { controllerOf(it) }
        view.isSelected = camera != null && camera == currentCamera
        view.setOnClickListener {
            // The position is read at click time, since the window may have moved since binding;
            // NO_POSITION or an empty window selects nothing but still reaches onItemClick.
            val index = holder.adapterPosition
            val clicked = cameras.getOrNull(index)
            if (clicked != null) {
                currentIndex = index
                selectCamera(clicked)
            }
            onItemClick(clicked, index)
            layout?.onClickListener?.invoke()
        }
    }

    /** A window left the screen: its play stops, unless another window shows it now. */
    override fun onViewRecycled(holder: Holder) {
        // A controller that another window shows by now keeps playing; setting null afterwards
        // clears the link only if it points here.
        holder.playView.playController?.let { if (it.view === holder.playView) it.stop() }
        holder.playView.playController = null
    }

    /**
     * The camera's controller: one handed over in [cachedControllers], else a new one. Those of
     * cameras no longer in the list are stopped.
     */
    fun controllerOf(camera: DeviceCameraPair): PlayController {
        // Runs on every lookup, so a camera removed from the list has its controller stopped at
        // the next bind.
        controllers.keys.filter { it !in cameras }.forEach { controllers.remove(it)?.stop() }
        return controllers.getOrPut(camera) {
            // Removing the entry from the shared map keeps a handed-over controller from being
            // taken twice.
            cachedControllers.remove(camera) ?: PlayController(context, camera)
        }
    }

    fun selectCamera(camera: DeviceCameraPair?) {
        // Selecting the current camera again does nothing and doesn't call onSelectedChanged.
        if (camera != currentCamera) {
            val old = currentCamera
            currentCamera = camera
            layout?.let {
                // Only windows laid out now are updated; windows bound later get their frame in
                // onBindViewHolder.
                for (i in 0 until it.childCount) {
                    val child = it.getChildAt(i) as LivePlayView
                    child.isSelected = camera != null && child.deviceCameraInfo == camera
                }
            }
            onSelectedChanged(old, camera)
        }
    }

    fun clearSelection() {
        currentIndex = -1
        selectCamera(null)
    }

    /** Rebinds the windows; full also starts the layout over. */
    fun notifyDataChanged(full: Boolean) {
        notifyDataSetChanged()
        if (full) {
            layout?.requestLayout()
        }
    }

    fun refreshCamera(index: Int) {
        // A negative index, such as the one indexOf returns for a missing camera, is ignored.
        if (index >= 0) {
            notifyItemChanged(index)
        }
    }
}
