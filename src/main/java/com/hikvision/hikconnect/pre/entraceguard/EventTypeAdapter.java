/*
 * Shows a list of event types as a single-select RecyclerView. The selected row is drawn in color
 * c3 and every other row in c4. Tapping a row finds its position from the view's tag, records it
 * as the selection, reports that item to the listener and redraws all rows. If no listener has
 * been set, taps do nothing and the selection stays the same.
 */
package com.hikvision.hikconnect.pre.entraceguard;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.videogo.pre.model.device.entracedoor.EventTypeInfo;

import java.util.List;

public class EventTypeAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private List<EventTypeInfo> eventTypes;
    private int selectedIndex = 0;
    /**
     * Package-visible and set from outside the adapter; while it is null, onClick ignores every
     * tap.
     */
    OnTypeSelectListener listener = null;

    public interface OnTypeSelectListener {
        void onTypeSelected(EventTypeInfo eventTypeInfo);
    }

    public EventTypeAdapter(Context context, List<EventTypeInfo> eventTypes, int defaultSelect) {
        this.context = context;
        this.eventTypes = eventTypes;
        // A default index is kept only when it is below the list size. With 3 items, defaultSelect
        // 5 leaves the selection at 0.
        if (eventTypes != null && defaultSelect < eventTypes.size()) {
            this.selectedIndex = defaultSelect;
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list rather than failing.
        if (this.eventTypes != null) {
            return this.eventTypes.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EventTypeViewHolder eventTypeViewHolder = (EventTypeViewHolder) viewHolder;
        EventTypeInfo eventTypeInfo = this.eventTypes.get(position);
        // The position is stored on the row view so the single shared onClick can tell which item
        // was tapped.
        eventTypeViewHolder.itemView.setTag(Integer.valueOf(position));
        eventTypeViewHolder.typeNameTv.setText(eventTypeInfo.getTypeName());
        if (position == this.selectedIndex) {
            eventTypeViewHolder.typeNameTv.setTextColor(this.context.getResources().getColor(R.color.c3));
        } else {
            eventTypeViewHolder.typeNameTv.setTextColor(this.context.getResources().getColor(R.color.c4));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.entrace_eventtype_item, parent, false);
        // The adapter itself handles clicks for every row it creates.
        view.setOnClickListener(this);
        return new EventTypeViewHolder(view);
    }

    @Override
    public void onClick(View v) {
        if (this.listener != null) {
            this.selectedIndex = (Integer) v.getTag();
            this.listener.onTypeSelected(this.eventTypes.get(this.selectedIndex));
            // Every row is rebound so the old selection returns to c4 and the new one is drawn in
            // c3.
            notifyDataSetChanged();
        }
    }

    final class EventTypeViewHolder extends RecyclerView.ViewHolder {
        public TextView typeNameTv;

        public EventTypeViewHolder(View itemView) {
            super(itemView);
            this.typeNameTv = (TextView) itemView.findViewById(R.id.type_name_tv);
        }
    }
}
