package unnamed

import android.widget.Button

import com.hikvision.hikconnect.localmgt.main.groups.Group

/**
 * Holds the logout and quit buttons as a single group.
 */
class LogoutQuitGroup(
    var logoutButton: Button,
    var quitButton: Button
) : Group(){
}
