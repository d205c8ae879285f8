/*
 * Shows one page of windows per layout pass: it scraps every child and adds back only the
 * positions of LivePlayLayout's current page, each measured to an exact cell. Mode, page and
 * gravity come from the attached LivePlayLayout, and scrollToPosition turns that layout's page
 * instead of scrolling.
 */
package com.hikvision.hikconnect.liveplay.base.page;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out the windows of LivePlayLayout's current page as its grid: full size when the layout
 * is centred, a 16:9 band at the top when its gravity is TOP.
 */
public class LivePlayLayoutManager extends RecyclerView.LayoutManager {
    private LivePlayLayout layout;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Until attach, onLayoutChildren lays out nothing.
        layout = (LivePlayLayout) view;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (layout == null || getWidth() == 0 || state.getItemCount() == 0) {
            return;
        }
        WindowMode mode = layout.getWindowMode();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (layout.getGravity() == Gravity.TOP) {
            // TOP caps the grid at 16:9 of the width, so a layout 1080 wide is at most 607 high.
            height = Math.min(height, width * 9 / 16);
        }
        // Integer division leaves the remainder pixels empty; 607 / 2 gives rows 303 pixels high.
        int cellWidth = width / mode.getColumn();
        int cellHeight = height / mode.getRow();
        int first = layout.getPageIndex() * mode.getWindowCount();
        // Stops at the item count, so a last page may be partly empty. Cells fill rows left to
        // right, so the third window of a FOUR page sits at column 0, row 1.
        for (int i = first; i < first + mode.getWindowCount() && i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            child.measure(View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(cellHeight, View.MeasureSpec.EXACTLY));
            int left = getPaddingLeft() + (i - first) % mode.getColumn() * cellWidth;
            int top = getPaddingTop() + (i - first) / mode.getColumn() * cellHeight;
            layoutDecorated(child, left, top, left + cellWidth, top + cellHeight);
        }
    }

    @Override
    public void scrollToPosition(int position) {
        if (layout != null && position >= 0) {
            // Position 5 in FOUR turns to page 1.
            layout.setPageIndex(position / layout.getWindowCount());
            requestLayout();
        }
    }
}
