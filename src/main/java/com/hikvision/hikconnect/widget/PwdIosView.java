/*
 * Row of circle indicators for a PIN pad, with one ImageView per password position, centered with
 * fixed gaps. Once N digits are entered, the first N circles show filled. Callers push digits with
 * addDigit and remove them with deleteDigit or clearValue, and each change redraws the circles.
 * Reaching the configured length sends the joined digits to the OnDataFullListener. The length
 * comes from a styled attribute or defaults to 6, and it fixes how many circles are created.
 */
package com.hikvision.hikconnect.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hikvision.hikconnect.R;
import com.videogo.util.Utils;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;

/**
 * 门禁ios风格密码输入界面
 */
public class PwdIosView extends ViewGroup {

    private Context context;
    /**
     * Number of circles and digits; it must be final before initCircles runs, since that creates
     * exactly this many children.
     */
    private int pwdLength = 6;
    /**
     * Entered digits in entry order; the size never exceeds pwdLength.
     */
    private List<String> values = new ArrayList<>();

    public interface OnDataFullListener {
        void onDataFull(String password);
    }

    OnDataFullListener dataFullListener;

    public PwdIosView(Context context) {
        super(context);
        initCircles(context);
    }

    public PwdIosView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PwdIosView);
        // Attribute index 0 of the PwdIosView styleable, default 6, is read before the circles are
        // built so the count matches.
        pwdLength = ta.getInt(0, 6);
        ta.recycle();
        initCircles(context);
    }

    public PwdIosView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCircles(context);
    }

    private void initCircles(Context context) {
        this.context = context;
        for (int i = 0; i < pwdLength; i++) {
            ImageView imageView = new ImageView(this.context);
            imageView.setPadding(0, 0, 0, 0);
            imageView.setImageResource(R.drawable.entrace_keyboard_circle);
            addView(imageView);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 0) {
            int allHeight = getMeasuredHeight();
            View firstView = getChildAt(0);
            int viewWidth = firstView.getMeasuredWidth();
            // 默认间距 20dp
            int interval = Utils.dip2px(getContext(), 20f);
            // Every child is treated as being as wide as the first, which is the only one
            // measured.
            int allWidth = getChildCount() * viewWidth;
            // 减去所有间距宽度 再除以2 左边距和右边距
            int spaceWidth = (getMeasuredWidth() - allWidth - interval * (pwdLength - 1)) / 2;
            int lastLeft = spaceWidth;
            for (int i = 0; i < getChildCount(); ++i) {
                View childView = getChildAt(i);
                // Each child spans the full measured height.
                childView.layout(lastLeft, 0, lastLeft + viewWidth, allHeight);
                lastLeft = lastLeft + viewWidth + interval;
                Logger.error("PwdIosView", "lastLeft : " + lastLeft + " i : " + i + " viewWidth : " + viewWidth);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // A child may take at most an equal share of the width and at most the parent's height.
        int childwidth = MeasureSpec.makeMeasureSpec(width / pwdLength, MeasureSpec.EXACTLY);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        int childCount = getChildCount();
        int realHeight = 0;
        if (childCount > 0) {
            View childView = getChildAt(0);
            measureChild(childView, childwidth, childHeightMeasureSpec);
            // The view's height follows the first circle's measured height; with no children it
            // stays 0.
            realHeight = childView.getMeasuredHeight();
        }
        int realHeightSpec = MeasureSpec.makeMeasureSpec(realHeight, MeasureSpec.AT_MOST);
        int realWidthSpec = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(realWidthSpec, MeasureSpec.AT_MOST), realHeightSpec);
    }

    public final void addDigit(String digit) {
        // Digits past the limit are dropped, and the listener fires on the digit that fills the
        // row, with all digits joined.
        if (values.size() < pwdLength) {
            values.add(digit);
            refreshCircles();
            if (values.size() >= pwdLength) {
                if (dataFullListener != null) {
                    dataFullListener.onDataFull(getValue());
                }
            }
        }
    }

    public final void deleteDigit() {
        // Deleting from an empty row does nothing.
        if (values.size() > 0) {
            values.remove(values.size() - 1);
            refreshCircles();
        }
    }

    public String getValue() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.size(); ++i) {
            sb.append(values.get(i));
        }
        // With no digits this returns an empty string; for example, digits 1, 2 and 3 give "123".
        if (TextUtils.isEmpty(sb.toString())) {
            return "";
        } else {
            return sb.toString();
        }
    }

    public int getSize() {
        return values.size();
    }

    public final void clearValue() {
        values.clear();
        refreshCircles();
    }

    private void refreshCircles() {
        // The first values.size() circles use the selected image and the rest the plain one; for
        // example, 2 of 6 digits fill circles 0 and 1.
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView != null) {
                ImageView imageView = (ImageView) childView;
                if (i < values.size()) {
                    imageView.setImageResource(R.drawable.entrace_keyboard_circle_sel);
                } else {
                    imageView.setImageResource(R.drawable.entrace_keyboard_circle);
                }
            }
        }
    }

    public void setDataFullListener(OnDataFullListener dataFullListener) {
        this.dataFullListener = dataFullListener;
    }
}
