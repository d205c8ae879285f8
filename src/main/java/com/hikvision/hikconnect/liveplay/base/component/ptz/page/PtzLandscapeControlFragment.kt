/*
 * Direction pad shown inside the landscape PTZ page. The camera pair and command listener are read
 * from the parent fragment on each access, so both are null once it is detached. Pressing a
 * direction hides the parent's tab bar and sends the mapped command with true as the second
 * argument. Releasing shows the tab bar again and sends the same command with false. Eight
 * directions are used only when the camera pair reports isLocal.
 */
package com.hikvision.hikconnect.liveplay.base.component.ptz.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hikvision.hikconnect.liveplay.base.component.ptz.widget.PtzControlLandscapeCircle
import com.videogo.app.BaseFragment
import unnamed.DeviceCameraPair
import unnamed.PtzListener
import com.hikvision.hikconnect.R as ResourceIds

open class PtzLandscapeControlFragment : BaseFragment(), PtzControlLandscapeCircle.DirectionListener {

    /**
     * The getter casts the parent to PtzFragment, so hosting this under any other parent type
     * throws.
     */
    private val ability: DeviceCameraPair?
        get() = (parentFragment as PtzFragment?)?.cameraPair()

    private val controller: PtzListener?
        get() = (parentFragment as PtzFragment?)?.ptzListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(ResourceIds.layout.ptz_landscape_control_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<PtzControlLandscapeCircle>(ResourceIds.id.ptz_control_circle)
                .setDirectionListener(this)

        // The pad's eight-direction mode uses the same isLocal test as toPtzCommand, so the two
        // stay in step.
        requireView().findViewById<PtzControlLandscapeCircle>(ResourceIds.id.ptz_control_circle)
                .setSupportEightDirection(ability?.isLocal == true)
    }

    final override fun onDirectionReleased(direction: Int) {
        (parentFragment as PtzLandscapeFragment?)?.setTabVisibility(View.VISIBLE)
        val command = toPtzCommand(direction)
        // Unknown directions map to -1 and send nothing, but the tab bar has still been shown.
        if (command != -1) {
            controller?.sendCommand(command, false, true)
        }
    }

    final override fun onDirectionChanged(direction: Int) {
        (parentFragment as PtzLandscapeFragment?)?.setTabVisibility(View.INVISIBLE)
        val command = toPtzCommand(direction)
        if (command != -1) {
            controller?.sendCommand(command, true, true)
        }
    }

    // 将圆盘方向转换为云台命令，无对应命令时返回 -1
    private fun toPtzCommand(direction: Int): Int {
        val supportEightDirection = ability?.isLocal == true
        // Diagonals collapse when eight directions are off: direction 3 gives 6 on a local camera,
        // otherwise 1.
        return when (direction) {
            0 -> 3
            1 -> if (supportEightDirection) 7 else 1
            2 -> 1
            3 -> if (supportEightDirection) 6 else 1
            4 -> 2
            5 -> if (supportEightDirection) 4 else 0
            6 -> 0
            7 -> if (supportEightDirection) 5 else 0
            else -> -1
        }
    }

}
