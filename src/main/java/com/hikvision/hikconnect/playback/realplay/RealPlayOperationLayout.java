/*
 * Lays out its visible children in one horizontal row, each vertically centred, with an equal
 * margin before every child. onMeasure measures the children at their own preferred size. It then
 * derives the margin from the display width so that about spacing buttons plus half of the next
 * fit on screen, widening the row beyond the screen when needed. onLayout places the children
 * using that stored margin, and setOrientation only changes spacing, which takes effect at the
 * next measure pass.
 */
package com.hikvision.hikconnect.playback.realplay;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.videogo.util.Utils;

import unnamed.LocalInfo;
import unnamed.Logger;

/**
 * 直播和回放窗口功能按钮布局
 */

public class RealPlayOperationLayout extends ViewGroup{
    private static final String TAG = "RealPlayOperationLayout";

    /**
     * These initial values are replaced in onMeasure, which recomputes margin and screenWidth
     * every time.
     */
    private int margin = Utils.dip2px(getContext(),25);
    private int spacing = 4;
    private int screenWidth = LocalInfo.getInstance().screenWidth;

    public RealPlayOperationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        margin = Utils.dip2px(getContext(),25);


        screenWidth = getResources().getDisplayMetrics().widthPixels;

        Logger.debug(TAG,screenWidth+"");
        int itemCount;
        int maxWidth = 0;
        if(getChildCount() > 0){
            itemCount = 0;
            for(int i = 0 ;  i < getChildCount(); i++){
                View child = getChildAt(i);
                if (child.getVisibility() == VISIBLE) {
                    // Specs of 0 mean UNSPECIFIED with size 0, so each child reports its own
                    // wanted size.
                    measureChild(child, 0, 0);
                    maxWidth += child.getMeasuredWidth();
                    itemCount++;
                }
            }
        }else {
            itemCount = 0;
        }
        final int avgWidth = itemCount > 0 ? maxWidth / itemCount : 0;

        // 间距使屏幕内显示 spacing 个按钮再加半个按钮
        margin = (int) ((screenWidth - spacing * avgWidth - avgWidth *0.5) / (spacing + 1));

        // Example with a 1080 px screen, spacing 4 and children 100 px wide: margin = (1080 - 400
        // - 50) / 5 = 126. Six children give 600 + 126 * 7 = 1482, wider than the screen. Three
        // give 804, so the row is stretched to 1080 and margin becomes (1080 - 300) / 4 = 195.
        maxWidth = maxWidth + margin * (itemCount + 1);
        if(maxWidth < screenWidth){
            maxWidth = screenWidth;
            margin = (screenWidth - avgWidth * itemCount ) / (itemCount + 1);
        }

        setMeasuredDimension(
            MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are positioned in this view's own coordinates, so the incoming left is
        // discarded and counting starts at 0.
        left = 0;
        for (int index = 0; index < getChildCount(); index++) {
            final View child = getChildAt(index);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            final int childTop = (getMeasuredHeight() - child.getMeasuredHeight()) / 2;
            child.layout(left + margin, childTop, left + margin + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            left += margin + child.getMeasuredWidth();
        }
    }


    /**
     * Landscape uses 8 and every other value 4; no relayout is requested here.
     */
    public void setOrientation(int orientation) {
        if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            spacing = 8;
        }else {
            spacing = 4;
        }
    }
}
