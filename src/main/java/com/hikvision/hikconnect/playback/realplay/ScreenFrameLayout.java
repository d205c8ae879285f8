/*
 * Frame layout that carries two values for its window. One is an index, read from the screenIndex
 * XML attribute with 0 as default and settable later. The other is a video ratio starting at
 * 0.5625 (9/16) that only its getter and setter touch.
 */
package com.hikvision.hikconnect.playback.realplay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.hikvision.hikconnect.R;

/**
 * RealPlayLayout View用画面比例的自定义布局控件
 */

public class ScreenFrameLayout extends FrameLayout {
    /**
     * 此布局在窗口层的索引号
     */
    private int screenIndex;

    /**
     * 此窗口视频比例
     */
    private float mRealRatio = 0.5625f;

    /**
     * Built from code, no attributes are read, so the index stays 0 until setScreenIndex is
     * called.
     */
    public ScreenFrameLayout(Context context) {
        super(context);
    }

    public ScreenFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public ScreenFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    @SuppressLint("NewApi")
    public ScreenFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        // recycle hands the TypedArray back to the framework once the single value is read, so it
        // must not be used afterwards.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.screenIndex);
        screenIndex = typedArray.getInt(R.styleable.screenIndex_screenIndex, 0);
        typedArray.recycle();
    }

    public int getScreenIndex() {
        return screenIndex;
    }

    public void setScreenIndex(int screenIndex) {
        this.screenIndex = screenIndex;
    }

    public float getmRealRatio() {
        return mRealRatio;
    }

    public void setmRealRatio(float mRealRatio) {
        this.mRealRatio = mRealRatio;
    }
}
