/*
 * Builds a title bar in code: a full-size centred title view with wide side padding, and two
 * wrap-content LinearLayouts laid over it at the left and right edges. button creates every button
 * and buttonParams sizes it; each add method only picks the side and the place. Left buttons are
 * appended, so they run inward from the left edge in the order added. Right buttons and views are
 * inserted at index 0, so the first one added stays at the right edge and later ones sit further
 * left. A placeholder icon resource also chooses the word written on its button through WORDS. The
 * bar defaults to 48 high and draws a one-pixel line along its bottom.
 */
package com.videogo.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.videogo.util.Utils;

/**
 * A screen's title row: the title in the middle, buttons and views added on the left and right.
 */
public class TitleBar extends FrameLayout {

    public interface OnBackClickListener {
        void onBackClick();
    }

    /** The word that a button with each placeholder icon shows on it. */
    private static final int[][] WORDS = {
            {R.drawable.common_title_back_selector, R.string.button_word_back},
            {R.drawable.common_title_confirm_selector, R.string.confirm},
            {R.drawable.save_selector, R.string.channel_list_save},
            {R.drawable.main_search_selector, R.string.channel_list_search},
            {R.drawable.main_add_selector, R.string.channel_list_add},
            {R.drawable.main_playback_selector, R.string.live_playback},
            {R.drawable.list_mode_card_selector, R.string.button_word_view}};

    private final LinearLayout leftLayout;
    private final LinearLayout rightLayout;
    private final TextView titleView;
    private final Paint linePaint = new Paint();

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default, and drawing is needed for the bottom line.
        setWillNotDraw(false);
        // A background set from the layout attributes is kept; only a missing one is replaced by
        // the white colour resource.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.white));
        }
        linePaint.setColor(getResources().getColor(R.color.c11));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(getResources().getColor(R.color.c4));
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        int sides = Utils.dip2px(context, 96);
        // 96 on each side (via Utils.dip2px) is reserved for the side buttons, and a longer title
        // ends in an ellipsis.
        titleView.setPadding(sides, 0, sides, 0);
        // Added first, so the side layouts added after it are drawn and receive touches above it.
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        leftLayout = sideLayout(context, Gravity.LEFT);
        rightLayout = sideLayout(context, Gravity.RIGHT);
    }

    private LinearLayout sideLayout(Context context, int gravity) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // Each side layout fills the bar's height, its layout gravity pins it to its edge, and
        // CENTER_VERTICAL centres its buttons.
        addView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return layout;
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /** Shows the host activity's own title, with no buttons. */
    public void setup() {
        // Outside an Activity context the title is left unchanged.
        if (getContext() instanceof Activity) {
            setTitle(((Activity) getContext()).getTitle());
        }
    }

    /** A back button that finishes the host activity. */
    public Button addBackButton() {
        return addBackButton(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
    }

    /**
     * Same as addBackButton(); it exists as another name for callers.
     */
    public Button addBackButtonFinish() {
        return addBackButton();
    }

    public Button addBackButton(View.OnClickListener listener) {
        return addLeftButton(R.drawable.common_title_back_selector, listener);
    }

    /**
     * Each call adds another back button; it does not replace an earlier one.
     */
    public void setBackListener(View.OnClickListener listener) {
        addBackButton(listener);
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        // listener is only called inside the lambda, so a null listener fails when the button is
        // clicked, not here.
        addBackButton(v -> listener.onBackClick());
    }

    public Button addLeftButton(int drawableId, View.OnClickListener listener) {
        return addLeftButton(drawableId, 0, listener);
    }

    /** textId 0 means an icon-only button; with a text the drawable is left out. */
    public Button addLeftButton(int drawableId, int textId, View.OnClickListener listener) {
        // With a text, the button is built and laid out as a text button and drawableId is
        // ignored.
        Button button = button(textId == 0 ? drawableId : 0, textId, listener);
        leftLayout.addView(button, buttonParams(textId == 0 ? drawableId : 0));
        return button;
    }

    public Button addRightButton(int drawableId, View.OnClickListener listener) {
        return addRightButton(drawableId, 0, listener);
    }

    /** textId 0 means an icon-only button; with a text the drawable is left out. */
    public Button addRightButton(int drawableId, int textId, View.OnClickListener listener) {
        Button button = button(textId == 0 ? drawableId : 0, textId, listener);
        // Index 0 puts each new right button to the left of the earlier ones.
        rightLayout.addView(button, 0, buttonParams(textId == 0 ? drawableId : 0));
        return button;
    }

    public Button addRightButton(CharSequence text, View.OnClickListener listener) {
        return addRightTextButton(text, listener);
    }

    public Button addRightTextButton(CharSequence text, View.OnClickListener listener) {
        // Zero ids make a plain text button, and setText then gives it the caption.
        Button button = button(0, 0, listener);
        button.setText(text);
        rightLayout.addView(button, 0, buttonParams(0));
        return button;
    }

    /** Puts a view at the right end, margin (px) away from the edge. */
    public void addRightView(View view, int margin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Keeps 12 (via Utils.dip2px) from its left neighbour and margin from whatever lies to its
        // right.
        params.leftMargin = Utils.dip2px(getContext(), 12);
        params.rightMargin = margin;
        rightLayout.addView(view, 0, params);
    }

    /**
     * An icon button shows its drawable as background, so callers can swap the icon with
     * setBackgroundResource, and its word on it; a text button has no background.
     */
    private Button button(int drawableId, int textId, View.OnClickListener listener) {
        Button button = new Button(getContext());
        // Both pairs of minimums are cleared, TextView's and View's, so a small icon or short text
        // is not stretched to the default button size.
        button.setMinWidth(0);
        button.setMinHeight(0);
        button.setMinimumWidth(0);
        button.setMinimumHeight(0);
        button.setAllCaps(false);
        button.setTextColor(getResources().getColor(R.color.c4));
        if (drawableId != 0) {
            button.setBackgroundResource(drawableId);
            button.setTextColor(getResources().getColor(R.color.white));
            button.setShadowLayer(2, 0, 0, Color.BLACK);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            int pad = Utils.dip2px(getContext(), 6);
            button.setPadding(pad, 0, pad, 0);
            // Every entry is checked without a break, so a repeated drawable would get the last
            // word; an unlisted drawable gets no word.
            for (int[] word : WORDS) {
                if (word[0] == drawableId) {
                    button.setText(word[1]);
                }
            }
        } else {
            button.setBackgroundColor(0);
            int pad = Utils.dip2px(getContext(), 12);
            button.setPadding(pad, 0, pad, 0);
        }
        // An explicit text replaces any word set above.
        if (textId != 0) {
            button.setText(textId);
        }
        button.setOnClickListener(listener);
        return button;
    }

    private LinearLayout.LayoutParams buttonParams(int drawableId) {
        // Icon buttons are a fixed 28 high with 6 of margin on both sides; text buttons fill the
        // bar's height with no margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                drawableId != 0 ? Utils.dip2px(getContext(), 28) : LinearLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = params.rightMargin = drawableId != 0 ? Utils.dip2px(getContext(), 6) : 0;
        return params;
    }

    /** Unless the layout fixes it, the bar is 48dp high. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST and UNSPECIFIED heights become exactly 48, so wrap_content gives a fixed-height
        // bar.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Utils.dip2px(getContext(), 48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line covers the bottom pixel row and is drawn after the background, so it shows over
        // it.
        canvas.drawRect(0, getHeight() - 1, getWidth(), getHeight(), linePaint);
    }
}
