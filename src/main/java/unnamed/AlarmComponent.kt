/*
 * Ties an alarm component to one AlarmButtonComponent, which is owned by this component and
 * returned by every getButtonComponent call.
 */
package unnamed

import android.support.v4.app.Fragment
import android.view.View

class AlarmComponent(fragment: Fragment) : BaseAlarmComponent(fragment), ButtonComponentProvider {
    private val alarmButton = AlarmButtonComponent(this)

    override fun getButtonComponent(): ButtonView<out View> {
        return alarmButton
    }
}
