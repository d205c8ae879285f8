/*
 * Builds equal-width text tabs inside a rounded, outlined frame and keeps one tab highlighted.
 * setTextArray rebuilds the tabs and keeps the old selection where it still exists. A tap records
 * the previous index, highlights the new tab, then passes both indexes to the listener.
 */
package com.videogo.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.videogo.util.Utils;

/**
 * A row of tabs of which one is selected; a tap selects a tab and reports it together with the
 * tab that was selected before.
 */
public class ExSwitch extends LinearLayout {

    public interface OnSwitchListener {
        void onSwitch(int index, int switchIndex);
    }

    private static final int COLOR = 0xFF1E88E5;

    /**
     * Never negative, because select clamps it at 0.
     */
    private int selectedIndex;
    private OnSwitchListener listener;

    public ExSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(Utils.dip2px(context, 1), COLOR);
        frame.setCornerRadius(Utils.dip2px(context, 4));
        setBackground(frame);
    }

    public void setTextArray(CharSequence[] texts) {
        removeAllViews();
        for (int i = 0; i < texts.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(texts[i]);
            tab.setGravity(Gravity.CENTER);
            // index is copied into a final local for each tab, so every click listener keeps its
            // own tab number.
            tab.setOnClickListener(v -> {
                // This is read before select overwrites it, so the listener gets (new, old);
                // tapping the already selected tab reports the same index twice.
                int previous = selectedIndex;
                select(index);
                if (listener != null) {
                    listener.onSwitch(index, previous);
                }
            });
            // Width 0 with weight 1 splits the row evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Keeps the selection inside the new tab count: selection 4 with three new texts becomes
        // 2. An empty array gives −1, which select turns into 0.
        select(Math.min(selectedIndex, texts.length - 1));
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        this.listener = listener;
    }

    private void select(int index) {
        selectedIndex = Math.max(0, index);
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setBackgroundColor(i == selectedIndex ? COLOR : 0);
            tab.setTextColor(i == selectedIndex ? 0xFFFFFFFF : COLOR);
        }
    }
}
