// Stand-in for the iVMS play stack's CustomRect (com.elvoro.iVMS.business.play): a rectangle of the picture handed to the commander's display region.
package com.elvoro.iVMS.business.play;

public class CustomRect {
    public float left;
    public float top;
    public float right;
    public float bottom;

    public void setValue(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
