/*
 * Gives LoopView an adapter-based picker API: setAdapter turns the adapter's labels into the
 * wheel's items, and the cyclic flag is LoopView's isLoop. The current item is LoopView's selected
 * index, and the overridden onItemChanged tells every listener added with addChangingListener.
 */
package com.elvoro.iVMS.ui.component.wheel;

import android.content.Context;
import android.util.AttributeSet;

import com.videogo.widget.loopview.LoopView;

import java.util.ArrayList;
import java.util.List;

import unnamed.PickerChangeListener;

/**
 * A wheel of numbers; the current item is the number's index in its adapter. Changing listeners
 * hear of every change of the current item.
 */
public class NumberPicker extends LoopView {

    private final List<PickerChangeListener> changingListeners = new ArrayList<>();
    private NumericWheelAdapter adapter;

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumericWheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        setItems(adapter.labels());
    }

    public boolean isCyclic() {
        return isLoop;
    }

    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
        // Redraws so the new wrap mode shows at once.
        invalidate();
    }

    public int getCurrentItem() {
        return getSelectedItem();
    }

    public void setCurrentItem(int index, boolean animated) {
        if (animated) {
            turnTo(index);
        } else if (index != getSelectedItem()) {
            // Without animation the position is set directly and listeners are told here; the
            // index already shown sends no notice.
            setInitPosition(index);
            onItemChanged();
        }
    }

    public void addChangingListener(PickerChangeListener listener) {
        changingListeners.add(listener);
    }

    @Override
    protected void onItemChanged() {
        // Loops over a copy, so a listener that adds another while being notified causes no
        // concurrent-modification error.
        for (PickerChangeListener listener : new ArrayList<>(changingListeners)) {
            listener.onValueChanged();
        }
    }
}
