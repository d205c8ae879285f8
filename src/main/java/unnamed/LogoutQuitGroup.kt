/*
 * Holds the logout and quit buttons as one Group, exposed as plain fields to Java callers.
 */
package unnamed

import android.widget.Button

import com.hikvision.hikconnect.localmgt.main.groups.Group

class LogoutQuitGroup(
    @JvmField var logoutButton: Button,
    @JvmField var quitButton: Button
) : Group(){
}
