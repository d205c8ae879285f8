/*
 * Groups the login button, the guest login button and the guest tips text so that one call can set
 * their visibility together.
 */
package unnamed

import android.view.View
import android.widget.Button
import android.widget.TextView

import com.hikvision.hikconnect.localmgt.main.groups.Group

class LoginGuestGroup(
    private val loginButton: Button,
    private val guestLoginButton: Button,
    private val guestLoginTips: TextView
) : Group() {

    fun setAllVisibility(visibility: Int) {
        loginButton.visibility = visibility
        guestLoginButton.visibility = visibility
        guestLoginTips.visibility = visibility
    }

    /**
     * Mode 4 shows the guest button and tips, and any other mode hides them with GONE; the login
     * button is made visible in every mode.
     */
    fun setGuestVisibility(mode: Int) {
        val flag =
            if (mode == 4) View.VISIBLE else View.GONE
        guestLoginButton.visibility = flag
        guestLoginTips.visibility = flag
        loginButton.visibility = View.VISIBLE
    }
}
