/*
 * A BaseAdapter built on the platform's two-line list row: text1 holds the event name, text2 the
 * time and card number. setData replaces the whole list and refreshes the view.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.videogo.pre.model.device.entracedoor.DoorAlarmDataInfo;
import com.videogo.pre.model.device.entracedoor.EntraceShowItemAlarmType;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of door events: the event's name (or its major-minor codes when unknown), then its time and
 * card number.
 */
public class DoorAlarmAdapter extends BaseAdapter {
    private final Context context;
    public List<DoorAlarmDataInfo> dataList = new ArrayList<>();

    public DoorAlarmAdapter(Context context) {
        this.context = context;
    }

    /** Shows these events in place of the rows shown. */
    public void setData(List<DoorAlarmDataInfo> dataList) {
        // Null becomes an empty list, so getCount never fails. The list passed in is kept, not
        // copied, so later changes to it show up after the next refresh.
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public DoorAlarmDataInfo getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and a new one is inflated only when there is none.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        DoorAlarmDataInfo info = getItem(position);
        // An unknown pair shows its raw codes: logMajor 5 and logMinor 75 show as "5-75".
        EntraceShowItemAlarmType type = EntraceShowItemAlarmType.getEntraceAlarmType(info.logMajor, info.logMinor);
        ((TextView) row.findViewById(android.R.id.text1)).setText(
                type != null ? context.getString(type.typeName) : info.logMajor + "-" + info.logMinor);
        // A time with T between the date and the clock shows with a space instead, and a null time
        // shows as empty.
        String time = info.logTime == null ? "" : info.logTime.replace('T', ' ');
        ((TextView) row.findViewById(android.R.id.text2)).setText(
                TextUtils.isEmpty(info.cardNo) ? time : time + "  " + info.cardNo);
        return row;
    }
}
