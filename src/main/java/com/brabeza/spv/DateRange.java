package com.brabeza.spv;

import java.util.Calendar;
import java.util.Date;

/**
 * The span of one date unit (a day, say) that holds a given date.
 */
public class DateRange {
    private final Date start;
    private final Date end;

    public DateRange(Date date, DateUnit unit) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        CalendarUtil.truncate(calendar, false);
        start = calendar.getTime();
        calendar.add(unit.field, 1);
        end = calendar.getTime();
    }

    boolean contains(Date date) {
        return !date.before(start) && date.before(end);
    }
}
