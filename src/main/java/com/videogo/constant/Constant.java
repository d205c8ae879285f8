/*
 * Values fixed when the class loads. IS_PAD reads the system configuration once, so it does not
 * follow later configuration changes; the other switches are constants.
 */
package com.videogo.constant;

import android.content.res.Resources;

/** Facts of the device the app runs on, and fixed choices of its screens. */
public class Constant {

    /** A tablet: the smallest screen side is 600 dp or more. */
    public static final boolean IS_PAD = Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;

    /**
     * Counted once at class load.
     */
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /** Every screen in landscape, whatever it asks for. */
    public static final boolean FORCE_LANDSCAPE = false;

    /** Hides the FAQ, wish and help entries. */
    public static final boolean HELP_DISABLED = false;

    /** The ring page keeps its title bar in landscape. */
    public static final boolean showLandTitle = true;
}
