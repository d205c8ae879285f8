/*
 * Overriding toggle with an empty body stops a tap from flipping the state, since CompoundButton's
 * click handling goes through toggle; only setChecked changes it. The two-argument setChecked
 * skips the slide by jumping the drawables to the new state.
 */
package com.hikvision.hikconnect.add.commons.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * On/off switch of a settings row. A tap only reaches the click listener: the switch moves when
 * the row sets it, after the device has taken the change.
 */
public class HikSwitchButton extends SwitchCompat {

    public HikSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void toggle() {
    }

    /** Sets the state, sliding to it when animate is true, else jumping. */
    public void setChecked(boolean checked, boolean animate) {
        setChecked(checked);
        if (!animate) {
            jumpDrawablesToCurrentState();
        }
    }
}
