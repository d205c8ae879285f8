/*
 * Builder over the platform's TimePickerDialog. setTime and setListener only store values. show
 * builds the dialog in 24-hour mode with the stored hour, minute and title, and the chosen time
 * reaches the listener as a two-element array.
 */
package unnamed;

import android.content.Context;

/**
 * Picks an hour and minute of the played day (24-hour clock).
 */
public class TimePickerDialog {

    public interface OnTimeSetListener {
        /** hourMinute: {hour, minute}. */
        void onTimeSet(int[] hourMinute);
    }

    public static class Builder {
        private final Context context;
        private OnTimeSetListener listener;
        /**
         * Both default to 0, so show without setTime opens at 00:00 with a null title.
         */
        private int hour;
        private int minute;
        private String title;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(OnTimeSetListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTime(int hour, int minute, String title) {
            this.hour = hour;
            this.minute = minute;
            this.title = title;
            return this;
        }

        public void show() {
            android.app.TimePickerDialog dialog = new android.app.TimePickerDialog(context,
                    (view, hourOfDay, minuteOfHour) -> {
                        // The listener field is read when the user sets the time, so one set on
                        // this builder after show still gets the result. With no listener the
                        // choice is dropped.
                        if (listener != null) {
                            listener.onTimeSet(new int[]{hourOfDay, minuteOfHour});
                        }
                    }, hour, minute, true);
            dialog.setTitle(title);
            dialog.show();
        }
    }
}
