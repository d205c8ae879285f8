/*
 * Title component for the ring live view. It registers under the RING_TITLE key and supplies
 * portrait and landscape title fragments, but no play view or control view. On every orientation
 * or configuration change it decides whether the title is shown. The decision uses the activity's
 * requested orientation, the host fragment's full-screen state and the global showLandTitle
 * setting.
 */
package unnamed

import android.content.pm.ActivityInfo
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity

import com.hikvision.hikconnect.liveplay.base.component.base.DisplayType
import com.hikvision.hikconnect.liveplay.base.component.base.view.ComponentPlayView
import com.hikvision.hikconnect.liveplay.base.core.LivePlayView
import com.hikvision.hikconnect.liveplay.common.ComponentKey
import com.hikvision.hikconnect.liveplay.ring.component.title.page.RingTitleLandFragment
import com.hikvision.hikconnect.liveplay.ring.component.title.page.RingTitlePortraitFragment
import com.hikvision.hikconnect.liveplay.ring.page.RingLivePlayFragment
import com.videogo.constant.Constant

class RingTitleComponent(component: Fragment) : OrientationAwareComponent(component), TitleComponentContract, TitleLayoutListener {
    private var titleVisible = false
    private var titleEnabled = false

    override fun getComponentKey(): ComponentKey {
        return ComponentKey.RING_TITLE
    }

    /**
     * Returns true unconditionally; visibility is reported separately by isTitleVisible.
     */
    override fun isTitleShown(): Boolean {
        return true
    }

    override fun isTitleVisible(): Boolean {
        return titleVisible
    }

    override fun isTitleEnabled(): Boolean = titleEnabled

    override fun getDisplayType(): DisplayType {
        return DisplayType.UNITY
    }

    override fun onOrientationChanged() {
        refreshTitleLayout()
    }

    override fun onConfigChanged() {
        refreshTitleLayout()
    }

    private fun refreshTitleLayout() {
        // Requires the host fragment to be a RingLivePlayFragment; the cast throws otherwise.
        val activity = getFragment() as RingLivePlayFragment
        val fragmentActivity: FragmentActivity? = (getFragment() as RingLivePlayFragment).activity
        // A missing activity is handled like landscape, so showLandTitle alone decides; in
        // portrait the title is shown unless the fragment is full screen.
        if (fragmentActivity == null || fragmentActivity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            if (Constant.showLandTitle) {
                showTitle()
            } else {
                hideTitle()
            }
        } else if (!activity.isFullScreen()) {
            showTitle()
        } else {
            hideTitle()
        }
    }

    override fun createPortraitTitle(): TitleView {
        return RingTitlePortraitFragment()
    }

    override fun createLandTitle(): TitleView? {
        return RingTitleLandFragment()
    }

    /**
     * Returns null for both the play view and the control view, so the component adds only title
     * fragments.
     */
    override fun createPlayView(entryView: LivePlayView): ComponentPlayView? {
        return null
    }

    override fun createControlView(component: PlayController, showSideBar: Boolean): ComponentPresenter? {
        return null
    }
}
