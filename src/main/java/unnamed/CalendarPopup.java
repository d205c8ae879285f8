/*
 * Wraps an existing calendar view: the constructor registers itself as the date listener and makes
 * the view visible. Each date change builds a Calendar for the chosen day and passes it on, but
 * only if a listener is set.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.videogo.widget.ExCalendarView;

import java.util.Calendar;

/**
 * The date filter: shows the screen's calendar and hands the day picked on it to the listener.
 * view is the calendar, shown and hidden by the screen.
 */
public class CalendarPopup implements ExCalendarView.OnDateChangeListener {

    public interface OnDateSelectListener {
        void onDateSelected(Calendar calendar);
    }

    public final View view;
    public OnDateSelectListener listener;

    public CalendarPopup(Context context, ExCalendarView calendarView) {
        view = calendarView;
        calendarView.setOnDateChangeListener(this);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDateChange(int year, int month, int dayOfMonth) {
        if (listener != null) {
            Calendar calendar = Calendar.getInstance();
            // set changes only the year, month and day, so the time of day from getInstance is
            // kept.
            calendar.set(year, month, dayOfMonth);
            listener.onDateSelected(calendar);
        }
    }
}
