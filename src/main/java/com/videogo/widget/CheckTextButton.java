/*
 * Relies on CompoundButton for the checked state and its toggle on click; only the code
 * constructor is provided.
 */
package com.videogo.widget;

import android.content.Context;
import android.widget.CompoundButton;

/**
 * A button that toggles its checked state on each click; its background shows the state.
 */
public class CheckTextButton extends CompoundButton {

    public CheckTextButton(Context context) {
        super(context);
    }
}
