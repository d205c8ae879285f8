/*
 * Wraps a TabLayout inflated from a layout resource and styles tabs whose custom views hold a text
 * and an indicator bar. readAttributes supplies colours, indicator size, text size and tab mode
 * from XML before init inflates the layout. On each selection, a listener added in init restyles
 * every tab's custom view. setupWithViewPager adds a second listener that moves the ViewPager and
 * restyles the views in customViewList, plus a page listener so that swipes select tabs. The
 * caller fills customViewList in tab order, for example with views from createTabItemView.
 */
package com.videogo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.hikvision.hikconnect.R;

public class EnhanceTabLayout extends FrameLayout {

    /**
     * Resolved once from attributes and read by both selection listeners.
     */
    private int indicatorColor;
    private int textColor;
    private int selectTextColor;
    public int tabTextSize;
    public int indicatorHeight;
    public int indicatorWidth;

    public TabLayout tabLayout;
    public List<String> tabTitles;
    /**
     * Must hold one view per tab in tab order, because ViewPagerTabListener matches the list index
     * to the tab position.
     */
    public List<View> customViewList;
    private int tabMode;

    public EnhanceTabLayout(Context context) {
        super(context);
        init(context, null);
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EnhanceTabLayout);
        // Defaults apply when an attribute is absent: the accent colour for the indicator and
        // selected text, #666666 for other text, an indicator height of 1 pixel, a width of 0
        // meaning the item layout's size is kept, and a text size of 13.
        indicatorColor = ta.getColor(R.styleable.EnhanceTabLayout_tabIndicatorColor,
                context.getResources().getColor(R.color.colorAccent));
        textColor = ta.getColor(R.styleable.EnhanceTabLayout_tabTextColor,
                Color.parseColor("#666666"));
        selectTextColor = ta.getColor(R.styleable.EnhanceTabLayout_tabSelectTextColor,
                context.getResources().getColor(R.color.colorAccent));

        indicatorHeight = ta.getDimensionPixelSize(R.styleable.EnhanceTabLayout_tabIndicatorHeight, 1);
        indicatorWidth = ta.getDimensionPixelSize(R.styleable.EnhanceTabLayout_tabIndicatorWidth, 0);
        tabTextSize = ta.getDimensionPixelSize(R.styleable.EnhanceTabLayout_tabTextSize, 13);

        // A value of 1 selects fixed mode and any other value scrollable; the default of 2 gives
        // scrollable.
        tabMode = ta.getInt(R.styleable.EnhanceTabLayout_tab_Mode, 2);

        ta.recycle();
    }

    private void init(Context context, AttributeSet attrs) {
        // Attributes must be read first, since tabMode is applied right after inflating.
        readAttributes(context, attrs);

        tabTitles = new ArrayList<>();
        customViewList = new ArrayList<>();
        // Attached to this frame, so the inflated TabLayout becomes its child.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.enhance_tab_layout, this, true);
        tabLayout = view.findViewById(R.id.enhance_tab_view);
        tabLayout.setTabMode(tabMode == 1 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab gets the selected text colour and a visible indicator; the
                // others get the plain colour and an invisible indicator that still keeps its
                // space. The first tab without a custom view ends the loop, leaving later tabs
                // unchanged.
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    final View tabTextView = tabLayout.getTabAt(i).getCustomView();
                    if (tabTextView == null) return;
                    final TextView textView = tabTextView.findViewById(R.id.tab_item_text);
                    final View viewById = tabTextView.findViewById(R.id.tab_item_indicator);
                    if (i == tab.getPosition()) {
                        textView.setTextColor(selectTextColor);
                        viewById.setBackgroundColor(indicatorColor);
                        viewById.setVisibility(VISIBLE);
                    } else {
                        textView.setTextColor(textColor);
                        viewById.setVisibility(INVISIBLE);
                    }
                }
            }

        });

    }

    public List<View> getCustomViewList() {
        return customViewList;
    }

    /**
     * Links both ways: selecting a tab moves the pager, and TabLayoutOnPageChangeListener selects
     * the tab when the page changes by swiping. Both selection listeners then run on each change.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        tabLayout.addOnTabSelectedListener(new ViewPagerTabListener(viewPager, this));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public static View createTabItemView(final Context context, final String title,
                                         final int indicatorWidth, final int indicatorHeight, final int textSize) {
        // Inflated with no parent, so the caller attaches the view, for instance as a tab's custom
        // view.
        final View inflate = LayoutInflater.from(context).inflate(R.layout.message_tab_item, null);

        final TextView textView = inflate.findViewById(R.id.tab_item_text);
        // A width of 0 or less keeps the indicator size from the item layout; otherwise both width
        // and height are overridden.
        if (indicatorWidth > 0) {
            final View viewById = inflate.findViewById(R.id.tab_item_indicator);
            final ViewGroup.LayoutParams layoutParams = viewById.getLayoutParams();
            layoutParams.width = indicatorWidth;
            layoutParams.height = indicatorHeight;
            viewById.setLayoutParams(layoutParams);
        }

        // TextView.setTextSize with one argument treats the value as scaled pixels.
        textView.setTextSize(textSize);
        textView.setText(title);
        return inflate;

    }

    /**
     * It holds the layout through a WeakReference, so once the layout has been collected it still
     * changes the page but skips restyling.
     */
    public static final class ViewPagerTabListener implements TabLayout.OnTabSelectedListener {
        private final ViewPager viewPager;
        private final WeakReference<EnhanceTabLayout> layoutRef;

        public ViewPagerTabListener(ViewPager viewPager, EnhanceTabLayout tabLayout) {
            this.viewPager = viewPager;
            this.layoutRef = new WeakReference<>(tabLayout);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The page changes before any restyling, even when there are no custom views.
            viewPager.setCurrentItem(tab.getPosition());
            final EnhanceTabLayout layout = layoutRef.get();
            if (layout == null) return;
            final List<View> customViewList = layout.getCustomViewList();
            if (customViewList == null || customViewList.size() == 0) return;

            for (int i = 0; i < customViewList.size(); i++) {
                final View childView = customViewList.get(i);
                // A null entry ends the loop, leaving later views unstyled.
                if (childView == null) return;
                final TextView textView = childView.findViewById(R.id.tab_item_text);
                final View viewById = childView.findViewById(R.id.tab_item_indicator);
                if (i == tab.getPosition()) {
                    textView.setTextColor(layout.selectTextColor);
                    viewById.setBackgroundColor(layout.indicatorColor);
                    viewById.setVisibility(VISIBLE);
                } else {
                    textView.setTextColor(layout.textColor);
                    viewById.setVisibility(INVISIBLE);
                }
            }
        }

    }
}
