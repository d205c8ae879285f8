/*
 * Listener and runnable objects that tie layout events of the live-play page to the fragment and
 * its adapter. They tell panels about paging, refresh windows after a page change, keep the
 * selection on the shown page, switch the window mode on double tap, and place a picked camera.
 */
package com.hikvision.hikconnect.liveplay.base.page

import android.view.ViewTreeObserver
import com.hikvision.hikconnect.liveplay.base.component.base.page.ComponentFragment
import com.videogo.arouter.CameraListService
import com.videogo.pre.model.camera.SimpleDeviceCameraPair

/** After a layout pass that changed the page or the page count, the page panels show them. */
class GlobalLayoutAction(private val fragment: LivePlayFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Starts at (-1, -1), so the first pass notifies unless the page pair is exactly that.
     */
    private var shown = -1 to -1

    override fun onGlobalLayout() {
        val pages = fragment.pageIndex to fragment.pageCount
        // childFragmentManager needs the fragment to be attached, and a pair equal to the last one
        // sent is skipped.
        if (fragment.isAdded && pages != shown) {
            shown = pages
            fragment.childFragmentManager.fragments.filterIsInstance<ComponentFragment>().forEach { it.updatePagination() }
        }
    }
}

/** Once a new page is laid out, its stopped or encrypted windows are redrawn. */
class PageChangeRunnable(private val fragment: LivePlayFragment) : Runnable {
    override fun run() {
        // The view may already be gone by the time the posted runnable runs.
        if (fragment.view != null) {
            fragment.updatePlayersVisibility(false)
        }
    }
}

/** The selection follows the page: when the selected camera is not shown, the page's first is. */
class LayoutAction(private val fragment: LivePlayFragment) : LivePlayLayout.OnLayoutListener {
    override fun onLayout() {
        val adapter = fragment.livePlayAdapter
        val visible = fragment.visibleCameras.filterNotNull()
        // Empty windows are dropped first, so a page with only empty windows leaves the selection
        // alone. If the selected camera sits at index 9 and the page shows the cameras at indexes
        // 4 to 7, the camera at index 4 becomes selected.
        if (visible.isNotEmpty() && adapter.currentCamera !in visible) {
            adapter.currentIndex = adapter.cameras.indexOf(visible[0])
            // The index is set at once, but selectCamera is posted to run after this layout
            // callback, because it updates the layout's children and calls listeners.
            fragment.mainHandler.post { adapter.selectCamera(visible[0]) }
        }
    }
}

/** A double tap on a window shows it alone, or all four again. */
class DoubleClickAction(private val fragment: LivePlayFragment) : LivePlayLayout.OnDoubleClickListener {
    override fun onDoubleClick(position: Int) {
        val adapter = fragment.livePlayAdapter
        adapter.cameras.getOrNull(position)?.let {
            adapter.currentIndex = position
            adapter.selectCamera(it)
        }
        // The mode toggles even on an empty window, where the selection stays as it was; any mode
        // other than ONE becomes ONE.
        fragment.windowMode = if (fragment.windowMode == WindowMode.ONE) WindowMode.FOUR else WindowMode.ONE
    }
}

/** A camera picked in the landscape side list goes into the tapped empty window. */
class CameraPickedListener(private val fragment: LivePlayFragment, private val position: Int) :
    CameraListService.OnCameraPickedListener {
    override fun onCameraPicked(camera: SimpleDeviceCameraPair) {
        // position is the window that was tapped when this listener was created.
        fragment.insertCamera(position, camera)
        fragment.updatePlayersVisibility(true)
    }
}
