/*
 * Shows the current page as "index/count" in the portrait pagination label, for example "1/3" at
 * page index 0 of 3. The text is set once in onViewCreated and again on each updatePagination
 * callback, which arrives through the listener registered on the live-play fragment and removed in
 * onDestroyView. The label is blank unless there is more than one page and the gravity is CENTER.
 */
package com.hikvision.hikconnect.liveplay.base.component.pagination.page

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hikvision.hikconnect.liveplay.base.component.base.page.ComponentFragment
import com.hikvision.hikconnect.liveplay.base.page.LivePlayFragment
import com.hikvision.hikconnect.R as ResourceIds

/**
 * 竖屏分页页面
 */
open class PaginationPortraitFragment : ComponentFragment(), LivePlayFragment.Listener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(ResourceIds.layout.pagination_portrait_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registering here lets updatePagination and onGravityChanged reach this page; the removal
        // in onDestroyView must stay paired with it.
        livePlayFragment()?.addListener(this)

        // The elvis binds before the comparison, so a missing live-play fragment counts as 0 pages
        // and blanks the label; pageIndex 2 with pageCount 4 shows "3/4".
        if (livePlayFragment()?.pageCount ?: 0 > 1 && livePlayFragment()?.gravity == Gravity.CENTER) {
            requireView().findViewById<TextView>(ResourceIds.id.pagination)
                ?.text = "${livePlayFragment()?.let { it.pageIndex + 1 }}/${livePlayFragment()?.pageCount}"
        } else {
            requireView().findViewById<TextView>(ResourceIds.id.pagination)?.text = ""
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is removed after super so a destroyed view is no longer updated.
        livePlayFragment()?.listeners?.remove(this)
    }

    final override fun updatePagination() {
        super.updatePagination()
        // This uses the nullable view, not requireView, so a callback arriving without a view does
        // nothing instead of throwing.
        if (livePlayFragment()?.pageCount ?: 0 > 1 && livePlayFragment()?.gravity == Gravity.CENTER) {
            view?.findViewById<TextView>(ResourceIds.id.pagination)
                ?.text = "${livePlayFragment()?.let { it.pageIndex + 1 }}/${livePlayFragment()?.pageCount}"
        } else {
            view?.findViewById<TextView>(ResourceIds.id.pagination)?.text = ""
        }
    }

    final override fun onGravityChanged(gravity: Int) {
        // Only TOP is handled; every other gravity is ignored.
        when (gravity) {
            Gravity.TOP -> orientationComponent?.onPortraitChanged()
        }
    }

}
