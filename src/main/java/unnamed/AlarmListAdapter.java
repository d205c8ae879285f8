/*
 * A thin subclass of DoorAlarmAdapter. Construction goes straight to the parent, and setDataList
 * is only another name for the parent's setData.
 */
package unnamed;

import android.content.Context;

import com.videogo.pre.model.device.entracedoor.DoorAlarmDataInfo;

import java.util.List;

/**
 * The event list screen's rows (dataList holds the events shown).
 */
public class AlarmListAdapter extends DoorAlarmAdapter {

    public AlarmListAdapter(Context context) {
        super(context);
    }

    /** Shows these events in place of the rows shown. */
    public void setDataList(List<DoorAlarmDataInfo> dataList) {
        setData(dataList);
    }
}
