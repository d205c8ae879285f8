/*
 * Holds four public pixel edges that CustomTouchListener overwrites in place through the
 * package-private set, so a reference handed to a callback changes with every later zoom.
 */
package com.videogo.widget;

/**
 * A rectangle in view pixels, as handed to the zoom callback.
 */
public class CustomRect {

    public float left;
    public float top;
    public float right;
    public float bottom;

    void set(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
