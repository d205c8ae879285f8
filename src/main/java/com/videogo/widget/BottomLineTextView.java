/*
 * Lets TextView draw the text, then draws one line under each laid-out line, from its left edge to
 * its right, in the current text colour.
 */
package com.videogo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text drawn like a link: a line in the text colour runs under the text.
 */
public class BottomLineTextView extends TextView {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BottomLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getLayout() == null || getLineCount() == 0) {
            // Before the first layout there is nothing to underline.
            return;
        }
        // Read on each draw so the line follows colour state changes, such as pressed or disabled.
        linePaint.setColor(getCurrentTextColor());
        linePaint.setStrokeWidth(Math.max(1f, getTextSize() / 16f));
        for (int line = 0; line < getLineCount(); line++) {
            float left = getCompoundPaddingLeft() + getLayout().getLineLeft(line);
            float right = getCompoundPaddingLeft() + getLayout().getLineRight(line);
            // The line sits two stroke widths below the baseline: 32 px text gives a 2 px stroke
            // drawn 4 px down.
            float y = getExtendedPaddingTop() + getLayout().getLineBaseline(line) + linePaint.getStrokeWidth() * 2;
            canvas.drawLine(left, y, right, y, linePaint);
        }
    }
}
