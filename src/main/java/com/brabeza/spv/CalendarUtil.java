package com.brabeza.spv;

import java.util.Calendar;

/**
 * Date arithmetic on calendars.
 */
public class CalendarUtil {
    /**
     * Sets the calendar to the start of its day, or (toMonth) of its month.
     */
    public static void truncate(Calendar calendar, boolean toMonth) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (toMonth) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * @return the quarter (1 to 4) of a month (0 January to 11 December).
     */
    public static int quarterOf(int month) {
        return month / 3 + 1;
    }
}
