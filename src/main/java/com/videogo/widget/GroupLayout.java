/*
 * Draws divider lines over a LinearLayout's children after they are drawn: one along the top edge
 * and one along the bottom pixel of every visible child.
 */
package com.videogo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A group of setting rows: a thin line runs above the group, between visible rows and below it.
 */
public class GroupLayout extends LinearLayout {

    private final Paint linePaint = new Paint();

    public GroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(0xFFDDDDDD);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the lines stay on top of their backgrounds.
        super.dispatchDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), 1, linePaint);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Gone or invisible rows get no line of their own.
            if (child.getVisibility() == VISIBLE) {
                canvas.drawRect(0, child.getBottom() - 1, getWidth(), child.getBottom(), linePaint);
            }
        }
    }
}
