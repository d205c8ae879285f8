/*
 * Draws one month at a time on an eight-row grid and maps taps back to the same cells. shown
 * always holds the first day of the displayed month and selected holds the chosen date. markedDays
 * holds year/month/day strings that are compared with each drawn day. A tap on the first or last
 * column of the title row moves shown by a month and calls the month listener; a tap on a day cell
 * moves selected and calls the date listener. Rows and columns come only from the view's size, so
 * onDraw and onTouchEvent stay in step.
 */
package com.videogo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.videogo.util.Utils;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * A month calendar: a title row with previous/next arrows, the weekday names and a grid of days.
 * Days that have records carry a dot; the chosen day is ringed. Months are zero-based, as in
 * {@link Calendar}.
 */
public class ExCalendarView extends View {

    public interface OnDateChangeListener {
        void onDateChange(int year, int month, int dayOfMonth);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final int ROWS = 8; // title, weekdays, six weeks

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * shown is always day 1 of a month, which firstCell relies on.
     */
    private final Calendar shown = Calendar.getInstance();
    private final Calendar selected = Calendar.getInstance();
    /**
     * Keys are year/month/day with a zero-based month, built the same way onDraw builds them.
     * Duplicates collapse, and nothing in this class removes a mark.
     */
    private final Set<String> markedDays = new HashSet<>();
    private OnDateChangeListener dateChangeListener;
    private OnMonthChangeListener monthChangeListener;

    public ExCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        showMonthOf(selected);
    }

    public void setDate(long date) {
        selected.setTimeInMillis(date);
        showMonthOf(selected);
        invalidate();
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        dateChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void addMarkedDay(int year, int month, int dayOfMonth) {
        markedDays.add(year + "/" + month + "/" + dayOfMonth);
        invalidate();
    }

    private void showMonthOf(Calendar calendar) {
        // clear before set drops the time fields, so shown is exactly midnight on day 1.
        shown.clear();
        shown.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A row is a seventh of the width, capped at 40 as given by Utils.dip2px, and the view
        // asks for eight such rows.
        int row = Math.min(width / 7, Utils.dip2px(getContext(), 40));
        setMeasuredDimension(width, resolveSize(row * ROWS, heightMeasureSpec));
    }

    /** The grid cell (0..41) of day 1 is the weekday of the month's first day. */
    private int firstCell() {
        // With a Sunday-first week, a month that starts on a Wednesday (DAY_OF_WEEK 4) puts day 1
        // in cell 3.
        return shown.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f, cellH = getHeight() / (float) ROWS;
        paint.setTextSize(cellH * 0.4f);
        paint.setColor(0xFF333333);
        // Half of ascent plus descent moves the baseline so that text is centred vertically on a
        // cell's middle.
        float textOffset = -(paint.ascent() + paint.descent()) / 2;
        String title = new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(shown.getTime());
        canvas.drawText(title, getWidth() / 2f, cellH / 2 + textOffset, paint);
        canvas.drawText("<", cellW / 2, cellH / 2 + textOffset, paint);
        canvas.drawText(">", getWidth() - cellW / 2, cellH / 2 + textOffset, paint);
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        paint.setColor(0xFF999999);
        for (int i = 0; i < 7; i++) {
            // getShortWeekdays is indexed by Calendar's day constants, starting at SUNDAY; index 0
            // is unused.
            canvas.drawText(weekdays[Calendar.SUNDAY + i], cellW * (i + 0.5f), cellH * 1.5f + textOffset, paint);
        }
        int year = shown.get(Calendar.YEAR), month = shown.get(Calendar.MONTH);
        int days = shown.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            // Cells run row by row across 7 columns, below the title and weekday rows; for
            // example, cell 10 is column 3 of the second week row, centred at cellH × 3.5.
            int cell = firstCell() + day - 1;
            float cx = cellW * (cell % 7 + 0.5f), cy = cellH * (cell / 7 + 2.5f);
            boolean isSelected = year == selected.get(Calendar.YEAR) && month == selected.get(Calendar.MONTH)
                    && day == selected.get(Calendar.DAY_OF_MONTH);
            if (isSelected) {
                paint.setColor(0xFF1E88E5);
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.45f, paint);
            }
            paint.setColor(isSelected ? 0xFFFFFFFF : 0xFF333333);
            canvas.drawText(String.valueOf(day), cx, cy + textOffset, paint);
            if (markedDays.contains(year + "/" + month + "/" + day)) {
                paint.setColor(isSelected ? 0xFFFFFFFF : 0xFF1E88E5);
                canvas.drawCircle(cx, cy + cellH * 0.3f, cellH * 0.06f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lifting of a finger acts, but returning true for every action keeps the gesture
        // arriving so that ACTION_UP is received.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        float cellW = getWidth() / 7f, cellH = getHeight() / (float) ROWS;
        int row = (int) (event.getY() / cellH), column = (int) (event.getX() / cellW);
        // Only the two end cells of the title row hold arrows; the rest of the title row and the
        // weekday row do nothing.
        if (row == 0 && (column == 0 || column == 6)) {
            // Calendar.add rolls the year, so December plus one becomes January of the next year.
            shown.add(Calendar.MONTH, column == 0 ? -1 : 1);
            invalidate();
            if (monthChangeListener != null) {
                monthChangeListener.onMonthChange(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH));
            }
        } else if (row >= 2) {
            // This inverts the drawing layout: with firstCell 3, a tap in row 2, column 3 gives
            // 0·7 + 3 − 3 + 1 = 1. Cells before day 1 or after the last day give out-of-range
            // numbers and are ignored.
            int day = (row - 2) * 7 + column - firstCell() + 1;
            if (day >= 1 && day <= shown.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                // The year and month come from shown, the month on display, so picking a day can
                // also move the selection to another month.
                selected.set(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), day);
                invalidate();
                if (dateChangeListener != null) {
                    dateChangeListener.onDateChange(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), day);
                }
            }
        }
        return true;
    }
}
