/*
 * Builds its keypad entirely in code and rebuilds it whenever the mode changes. build() fills the
 * vertical layout with rows of equal-width cells, each holding one key. onKey either flips between
 * digits and letters and rebuilds, or passes the key to the listener. onMeasure shrinks the
 * padding, keys and labels of every row to fit the space given, before LinearLayout measures them.
 */
package com.hikvision.hikconnect.widget;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.videogo.util.Utils;

/**
 * The keypad for door passwords: digits 1-9 and 0 with a delete key. Where letters are
 * supported, an "ABC" key swaps in the letters A-Z (and "123" swaps back). The keys share the
 * height that the page leaves for the keypad, none over its full size, at the keypad's bottom.
 */
public class KeyBoardView extends LinearLayout {

    /**
     * onKeyClick receives the key's own text, which is a digit or a capital letter.
     */
    public interface OnItemKeyBoardListener {
        void onKeyClick(String code);

        void onDeleteClick();
    }

    private static final String DELETE = "DEL";
    private static final String ABC = "ABC";
    private static final String DIGITS = "123";

    private OnItemKeyBoardListener listener;
    private boolean supportAbc;
    private boolean showLetters;

    public KeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM);
        build();
    }

    public void setOnItemKeyBoardListener(OnItemKeyBoardListener listener) {
        this.listener = listener;
    }

    public void setSupportAbc(boolean supportAbc) {
        this.supportAbc = supportAbc;
        // Changing the support always returns to the digit page, so the letters page is reached
        // only through the ABC key.
        showLetters = false;
        build();
    }

    private void build() {
        removeAllViews();
        // Digits use 12 keys in 3 columns. Letters use 26 + "123" + delete = 28 keys in 7 columns.
        // Both give 4 rows.
        String[] keys = new String[showLetters ? 28 : 12];
        int columns = showLetters ? 7 : 3;
        if (showLetters) {
            for (int i = 0; i < 26; i++) {
                keys[i] = String.valueOf((char) ('A' + i));
            }
            keys[26] = DIGITS;
        } else {
            for (int i = 0; i < 9; i++) {
                keys[i] = String.valueOf(i + 1);
            }
            // Without letter support this slot is null, which keyView turns into a blank spacer,
            // keeping 0 in the middle column.
            keys[9] = supportAbc ? ABC : null;
            keys[10] = "0";
        }
        // Delete always takes the last slot, at the bottom right.
        keys[keys.length - 1] = DELETE;
        int keySize = Utils.dip2px(getContext(), showLetters ? 40 : 56);
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            if (i % columns == 0) {
                row = new LinearLayout(getContext());
                row.setPadding(0, keySize / 8, 0, keySize / 8);
                addView(row);
            }
            // Each key is a circle of its own size, centred in an equal share of the row.
            FrameLayout cell = new FrameLayout(getContext());
            cell.addView(keyView(keys[i]), new FrameLayout.LayoutParams(keySize, keySize, Gravity.CENTER));
            // Width 0 with weight 1 shares the row's width equally among its cells.
            row.addView(cell, new LayoutParams(0, keySize, 1));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A row is a key and a quarter high (the padding), and a column as wide as a row's share.
        int full = Utils.dip2px(getContext(), showLetters ? 40 : 56);
        // Key size is the smallest of three values: the full size, the width's share per column
        // and the height's share per row. For example, digits with a 168px full size on a 450px
        // width give 150.
        int size = Math.min(full, MeasureSpec.getSize(widthMeasureSpec) / (showLetters ? 7 : 3));
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && getChildCount() > 0) {
            // A row is size * 5/4 high, so size = height * 4 / (5 * rows); a 500px height with 4
            // rows gives 100. An unspecified height sets no limit.
            size = Math.min(size, MeasureSpec.getSize(heightMeasureSpec) * 4 / (5 * getChildCount()));
        }
        for (int r = 0; r < getChildCount(); r++) {
            ViewGroup row = (ViewGroup) getChildAt(r);
            row.setPadding(0, size / 8, 0, size / 8);
            for (int c = 0; c < row.getChildCount(); c++) {
                ViewGroup cell = (ViewGroup) row.getChildAt(c);
                View key = cell.getChildAt(0);
                cell.getLayoutParams().height = size;
                key.getLayoutParams().width = size;
                key.getLayoutParams().height = size;
                if (key instanceof TextView) {
                    TextView word = (TextView) key;
                    // Labels scale with the key by size / full, starting from 24sp for one
                    // character or 16sp for ABC and 123. The DEL key shows a single character, so
                    // it gets 24sp.
                    float sp = word.getText().length() == 1 ? 24 : 16;
                    word.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                            getResources().getDisplayMetrics()) * size / full);
                }
            }
        }
        // The new sizes are set before super measures the rows, so they take effect in this same
        // pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private View keyView(final String key) {
        // A null key gives a blank, unclickable view. onMeasure sizes it but sets no text on it.
        if (key == null) {
            return new View(getContext());
        }
        TextView view = new TextView(getContext());
        view.setText(DELETE.equals(key) ? "\u232B" : key);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF333333);
        // Only single-character keys get the round background that changes when pressed. DEL, ABC
        // and 123 stay plain text.
        if (key.length() == 1) {
            StateListDrawable circle = new StateListDrawable();
            circle.addState(new int[]{android.R.attr.state_pressed},
                    getResources().getDrawable(R.drawable.entrace_keyboard_circle_sel));
            circle.addState(new int[0], getResources().getDrawable(R.drawable.entrace_keyboard_circle));
            view.setBackground(circle);
        }
        view.setOnClickListener(v -> onKey(key));
        return view;
    }

    private void onKey(String key) {
        // Mode keys never reach the listener: ABC shows the letters and 123 shows the digits.
        if (ABC.equals(key) || DIGITS.equals(key)) {
            showLetters = ABC.equals(key);
            build();
        } else if (listener != null) {
            if (DELETE.equals(key)) {
                listener.onDeleteClick();
            } else {
                listener.onKeyClick(key);
            }
        }
    }
}
