/*
 * Draws 26 letters in equal rows and maps the finger's y position to one of them. Each down or
 * move shades the bar and shows the letter in the optional text view. If the list's adapter is a
 * SectionIndexer, the list also scrolls to that letter's position. Lifting or cancelling clears
 * the shade and hides the text view. Both helper views are optional and can be set in any order.
 */
package com.videogo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * The letters A to Z down the side of an alphabetical list. Touching a letter shows it large in
 * the text view and scrolls the list to the position its adapter (a {@link SectionIndexer} keyed
 * by the letter's character code) gives for it.
 */
public class SideBar extends View {

    private static final int LETTERS = 26;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView textView;
    private RecyclerView listView;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xFF666666);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setListView(RecyclerView listView) {
        this.listView = listView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getHeight() / (float) LETTERS;
        // Text size is the smaller of 80% of a row and 70% of the width, so letters fit both a
        // tall narrow bar and a short wide one.
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.7f));
        float offset = -(paint.ascent() + paint.descent()) / 2;
        for (int i = 0; i < LETTERS; i++) {
            canvas.drawText(String.valueOf((char) ('A' + i)), getWidth() / 2f, cell * (i + 0.5f) + offset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setBackgroundColor(0);
            if (textView != null) {
                textView.setVisibility(GONE);
            }
            return true;
        }
        setBackgroundColor(0x22000000);
        // y is scaled to 0..26 and clamped, so dragging above or below the bar sticks at A or Z;
        // with height 520, y 60 gives index 3, which is D.
        int index = Math.max(0, Math.min(LETTERS - 1, (int) (event.getY() / getHeight() * LETTERS)));
        char letter = (char) ('A' + index);
        if (textView != null) {
            textView.setText(String.valueOf(letter));
            textView.setVisibility(VISIBLE);
        }
        if (listView != null && listView.getAdapter() instanceof SectionIndexer) {
            // The letter's character code is passed as the section, for example 65 for A, so the
            // adapter must read sections that way.
            int position = ((SectionIndexer) listView.getAdapter()).getPositionForSection(letter);
            // An offset of 0 puts the row at the very top, which plain scrollToPosition does not
            // ensure.
            if (listView.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) listView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            } else {
                listView.scrollToPosition(position);
            }
        }
        return true;
    }
}
