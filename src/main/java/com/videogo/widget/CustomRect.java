package com.videogo.widget;

/**
 * A rectangle of the picture in pixels, as the zoom gesture reports it: the picture's own
 * rectangle and the part of it shown.
 */
public class CustomRect {
    public float left;
    public float top;
    public float right;
    public float bottom;
}
