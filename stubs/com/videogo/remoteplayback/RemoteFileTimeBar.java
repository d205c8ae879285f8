// Stand-in for the remote-playback SDK's RemoteFileTimeBar (com.videogo.remoteplayback): the day's time scale with the searched recordings marked, laid out as RemoteFileSearch maps times to scroll offsets.
package com.videogo.remoteplayback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RemoteFileTimeBar extends View {
    /** A screen shows four hours of the day. */
    private static final int SCREENS_PER_DAY = 6;
    private static final long HOUR = 60 * 60 * 1000L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RemoteFileSearch fileSearch;

    public RemoteFileTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(getResources().getDisplayMetrics().density * 10);
    }

    public void setFileSearch(RemoteFileSearch fileSearch) {
        this.fileSearch = fileSearch;
        refresh();
    }

    public void clearData() {
        fileSearch = null;
        invalidate();
    }

    /** Lays the bar out again for the screen's width now (after a turn of the phone). */
    public void refresh() {
        requestLayout();
        invalidate();
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /** The day between margins of half a screen. */
    public float getViewWidth() {
        return getScreenWidth() * (SCREENS_PER_DAY + 1f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension((int) getViewWidth(), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float margin = getScreenWidth() / 2f;
        float hourWidth = getScreenWidth() * SCREENS_PER_DAY / 24f;
        int height = getHeight();
        if (fileSearch != null && fileSearch.startTime != null) {
            paint.setColor(Color.rgb(0x4c, 0xaf, 0x50));
            long dayStart = RemoteFileSearch.startOfDay(fileSearch.startTime.getTimeInMillis()).getTimeInMillis();
            for (RemoteFileInfo file : fileSearch.fileList) {
                float from = margin + (file.startTime.getTimeInMillis() - dayStart) * hourWidth / HOUR;
                float to = margin + (file.stopTime.getTimeInMillis() - dayStart) * hourWidth / HOUR;
                canvas.drawRect(Math.max(margin, from), height / 3f, Math.min(margin + 24 * hourWidth, to), height, paint);
            }
        }
        paint.setColor(Color.GRAY);
        for (int hour = 0; hour <= 24; hour++) {
            float x = margin + hour * hourWidth;
            canvas.drawLine(x, height / 3f, x, height, paint);
            canvas.drawText(String.format(java.util.Locale.US, "%02d:00", hour), x, paint.getTextSize(), paint);
        }
    }
}
