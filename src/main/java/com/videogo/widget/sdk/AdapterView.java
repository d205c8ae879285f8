/*
 * Subclasses render only in onDataChanged, which runs when the adapter reports a change, when a
 * new adapter is set, and when setSelection moves the selection. On each data change the observer
 * clamps the selection into the adapter's range.
 */
package com.videogo.widget.sdk;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Base of the app's own adapter views: an adapter, one selected position (-1 while empty) and a
 * listener told of each new selection.
 */
public abstract class AdapterView<T extends Adapter> extends FrameLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    protected T adapter;
    private int selectedPosition = -1;
    private OnItemSelectedListener listener;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            int count = adapter.getCount();
            // Examples: with 5 items, a selection of 7 becomes 4; with 0 items it becomes -1; with
            // items present, -1 becomes 0.
            selectedPosition = count == 0 ? -1 : Math.max(0, Math.min(selectedPosition, count - 1));
            onDataChanged();
        }
    };

    public AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(T adapter) {
        if (this.adapter != null) {
            // Unregistering the old adapter stops its changes from redrawing this view.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // A new adapter starts at its first item; the onChanged call below turns this into -1 if
        // the adapter is empty.
        selectedPosition = 0;
        adapter.registerDataSetObserver(observer);
        observer.onChanged();
    }

    public void setSelection(int position) {
        // Out-of-range positions and the current position are ignored, so the listener fires only
        // on a real move.
        if (adapter != null && position >= 0 && position < adapter.getCount() && position != selectedPosition) {
            selectedPosition = position;
            onDataChanged();
            if (listener != null) {
                listener.onItemSelected(position);
            }
        }
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Shows the adapter's items around the selected position again. */
    protected abstract void onDataChanged();
}
