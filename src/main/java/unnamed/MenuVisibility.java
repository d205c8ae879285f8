/*
 * Gives each row a mask made of the LoginModeHolder mode bits; apply shows a view when the current
 * mode's bit is in that mask.
 */
package unnamed;

import android.view.View;

/**
 * Which rows of the "Me" tab each login mode shows: a row's modes are the LoginModeHolder mode
 * bits it shows in.
 */
public final class MenuVisibility {
    private MenuVisibility() {
    }

    public static int shareModes() {
        return 8;
    }

    public static int accountModes() {
        return 8;
    }

    public static int settingModes() {
        return 1 | 2 | 4 | 8;
    }

    public static int loginModes() {
        return 1 | 2;
    }

    public static int wishModes() {
        return 4 | 8;
    }

    public static void apply(Integer loginMode, View view, int modes) {
        // For example, a guest (4) against wishModes 12 gives 4, so the view is visible; against
        // loginModes 3 it gives 0, so the view is gone. A null mode always hides the view.
        view.setVisibility(loginMode != null && (loginMode & modes) != 0 ? View.VISIBLE : View.GONE);
    }
}
