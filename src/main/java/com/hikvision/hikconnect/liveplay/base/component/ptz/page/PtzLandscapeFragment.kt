/*
 * Landscape PTZ page with a tab bar whose labels come from the ptz_menu array. Each tab change
 * replaces the child in ptz_content_layout. Tab 0 shows the direction pad, the last tab shows the
 * more page, and any tab between shows the preset page. On view creation the page reopens
 * selectedTab, which copyFrom may have carried over from an earlier page.
 */
package com.hikvision.hikconnect.liveplay.base.component.ptz.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import com.hikvision.hikconnect.liveplay.base.component.ptz.widget.PtzAbilityLandscapeLayout
import com.videogo.app.BaseFragment
import com.videogo.util.Utils
import com.videogo.widget.ExSwitch
import unnamed.PtzController
import com.hikvision.hikconnect.R as ResourceIds

open class PtzLandscapeFragment : PtzFragment(), View.OnClickListener, PtzAbilityLandscapeLayout.PressListener {

    private lateinit var ptzMenu: Array<out CharSequence>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(ResourceIds.layout.ptz_landscape_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // context!! throws if the fragment is detached when its view is created.
        ptzMenu = context!!.resources.getTextArray(ResourceIds.array.ptz_menu)
        // 不支持该能力时只保留第一个和第三个标签
        ptzMenu = if (cameraPair()?.hasPlaybackCapability() == true) {
            ptzMenu
        } else {
            // The array needs at least three entries; from [a, b, c] this keeps [a, c], so index 1
            // becomes the last tab and opens the more page.
            ptzMenu.sliceArray(listOf(0, 2))
        }
        requireView().findViewById<ExSwitch>(ResourceIds.id.ptz_tab).setTextArray(ptzMenu)
        // Each tab gets 125dp, so two tabs make the bar 250dp wide, converted to pixels.
        requireView().findViewById<ExSwitch>(ResourceIds.id.ptz_tab).layoutParams.width = ptzMenu.size * Utils.dip2px(context, 125f)
        requireView().findViewById<ImageButton>(ResourceIds.id.close_button).setOnClickListener(this)
        requireView().findViewById<ExSwitch>(ResourceIds.id.ptz_tab)
            .setOnSwitchListener(ExSwitch.OnSwitchListener { index: Int, switchIndex: Int ->
                // 重复选中同一标签时不重新加载，最后一个标签除外
                if (index == ptzMenu.size - 1 || index != switchIndex) {
                    showControlFragment(index)
                }
            })
        // If selectedTab is past the end of a sliced menu, it falls through to the preset page.
        showControlFragment(selectedTab)
    }

    override fun onClick(v: View) {
        when (v.id) {
            ResourceIds.id.close_button -> removeSelf()
        }
    }

    /**
     * The direction pad child calls this to hide the tabs while a direction is held.
     */
    fun setTabVisibility(visibility: Int) {
        requireView().findViewById<ExSwitch>(ResourceIds.id.ptz_tab).visibility = visibility
    }

    private fun showControlFragment(tab: Int) {
        // A null host means the fragment is not attached, and childFragmentManager cannot be used
        // then.
        if (host == null) return
        selectedTab = tab
        val fragmentManager = childFragmentManager
        val fragment: BaseFragment = if (tab == 0) {
            PtzLandscapeControlFragment()
        } else if (tab == ptzMenu.size - 1) {
            PtzLandscapeMoreFragment()
        } else {
            PtzLandscapePresetFragment()
        }
        // commitAllowingStateLoss allows the swap after state is saved, but a swap made then may
        // be lost when the state is restored.
        fragmentManager.beginTransaction()
            .replace(ResourceIds.id.ptz_content_layout, fragment)
            .commitAllowingStateLoss()
    }

    /**
     * Step presses from the ability layout pass false as the third argument, whereas the direction
     * pad passes true.
     */
    final override fun onPressStep(command: Int, active: Boolean) {
        ptzListener?.sendCommand(command, active, false)
    }

}
