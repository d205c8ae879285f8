/*
 * The constructor builds the calendar, sizes and shows the popup, then starts the first record-day
 * query. Showing the popup and each month change start a MonthQuery, which replaces the previous
 * one. Dismissing cancels the running query and asks for sensor orientation. Picked days go to
 * dateListener together with the popup, so the receiver can close it.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.hikvision.hikconnect.R;
import com.videogo.common.HikAsyncTask;
import com.videogo.widget.ExCalendarView;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Set;

/**
 * The playback page's date picker: a month calendar over the lower part of the page, with the
 * days that the played channel has recordings on marked. Picking a day hands it to the date
 * listener; closing the popup lets the page turn with the sensor again.
 */
public class CalendarWindow implements ExCalendarView.OnDateChangeListener, ExCalendarView.OnMonthChangeListener {

    public interface DateSelectListener {
        void onDateSelected(PopupWindow popupWindow, Date date);
    }

    public interface OrientationListener {
        void requestSensorOrientation();
    }

    public PopupWindow popupWindow;
    public DateSelectListener dateListener;
    public OrientationListener orientationListener;
    private final ExCalendarView calendarView;
    private final ChannelInfo channel;
    private MonthQuery query;

    /** Shows the popup below yBottom; playData is the played channel (a ChannelInfo). */
    public CalendarWindow(Activity activity, RelativeLayout parent, int yBottom, Date date, Object playData) {
        // Any other playData leaves channel null, and then no days are ever marked.
        channel = playData instanceof ChannelInfo ? (ChannelInfo) playData : null;
        calendarView = new ExCalendarView(activity, null);
        calendarView.setBackgroundColor(Color.WHITE);
        calendarView.setDate(date.getTime());
        calendarView.setOnDateChangeListener(this);
        calendarView.setOnMonthChangeListener(this);

        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The height runs from yBottom to the screen bottom, less the top of the visible frame.
        // For example, a 1920 px screen with yBottom 800 and frame.top 60 gives 1060 px.
        popupWindow = new PopupWindow(calendarView, ViewGroup.LayoutParams.MATCH_PARENT,
                metrics.heightPixels - yBottom - frame.top, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setAnimationStyle(R.style.popwindowUpAnim);
        // With a background set and outside touches allowed, a tap outside the popup dismisses it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (query != null) {
                    query.cancel();
                }
                if (orientationListener != null) {
                    orientationListener.requestSensorOrientation();
                }
            }
        });
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // The first query uses the given date itself, not the first day of its month.
        markRecordDays(date);
    }

    @Override
    public void onDateChange(int year, int month, int dayOfMonth) {
        if (dateListener != null) {
            // The month is passed on as Calendar's zero-based value.
            dateListener.onDateSelected(popupWindow, new GregorianCalendar(year, month, dayOfMonth).getTime());
        }
    }

    @Override
    public void onMonthChange(int year, int month) {
        // Builds day 1 of the month now shown, so MonthQuery records that year and month for its
        // marks.
        markRecordDays(new GregorianCalendar(year, month, 1).getTime());
    }

    private void markRecordDays(Date month) {
        if (channel == null) {
            return;
        }
        // Cancels the query for the month shown before, so the field holds at most one MonthQuery.
        if (query != null) {
            query.cancel();
        }
        query = new MonthQuery();
        query.execute(month);
    }

    /** Searches the days of a month with recordings, then marks them. */
    private final class MonthQuery extends HikAsyncTask {
        /**
         * Set in doInBackground and read in onPostExecute, so the marks use the same year and
         * month that were searched.
         */
        private final Calendar month = Calendar.getInstance();

        @Override
        public Object doInBackground(Object[] params) {
            month.setTime((Date) params[0]);
            try {
                return PlaybackRecordSearcher.searchRecordDaysBySerial(channel.getSerial(), channel.getChannelNo(), month.getTime());
            } catch (Exception e) {
                Logger.warn("CalendarWindow", "record days: " + e);
                return null;
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onPostExecute(Object result) {
            if (result == null) {
                return;
            }
            // The result is read as a Set of day numbers in the searched month. For example, {3,
            // 17} marks the 3rd and the 17th.
            for (Integer day : (Set<Integer>) result) {
                calendarView.addMarkedDay(month.get(Calendar.YEAR), month.get(Calendar.MONTH), day);
            }
        }
    }
}
