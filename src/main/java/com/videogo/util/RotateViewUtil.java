/*
 * Swaps which of two views is shown, at once, then turns the container from edge-on (-90 degrees
 * about its vertical axis) back to flat over 300 ms, so the new view seems to swing in.
 */
package com.videogo.util;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Swaps two buttons of one container with a half turn of the container, e.g. record and stop.
 */
public class RotateViewUtil {

    private static final long DURATION = 300;

    public void switchViews(ViewGroup container, View from, View to) {
        from.setVisibility(View.GONE);
        to.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(container, "rotationY", -90f, 0f).setDuration(DURATION).start();
    }
}
