package com.brabeza;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;

import com.brabeza.spv.CalendarUtil;

/**
 * A rule a record's field is checked against. A record passes a list of conditions when it passes one of them;
 * {@code include} false turns a condition round. Its text (one line, tab-separated) is what a filter keeps.
 */
public class Condition {
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final int field;
    private final Operator operator;
    private final Object from;
    private final Object to;
    private final boolean include;

    public Condition(int field, Operator operator, Object from, Object to, boolean include) {
        this.field = field;
        this.operator = operator;
        this.from = from;
        this.to = to;
        this.include = include;
    }

    public boolean matches(DataRecord record) {
        Object value = record.get(field);
        boolean in = true;
        if (operator == Operator.IS) {
            in = String.valueOf(value).equals(from);
        } else if (operator == Operator.BETWEEN) {
            Date date = (Date) value;
            in = (from == null || !date.before((Date) from)) && (to == null || !date.after((Date) to));
        } else if (operator == Operator.IN_DAYS) {
            int days = daysFromToday((Date) value);
            in = (from == null || days >= (Integer) from) && (to == null || days <= (Integer) to);
        }
        return in == include;
    }

    /**
     * @return whether the record passes a filter's text: every line a condition, passing one is enough;
     *         an empty text passes every record.
     */
    public static boolean matches(String text, DataRecord record) {
        if (text.isEmpty()) {
            return true;
        }
        for (String line : text.split("\n")) {
            if (parse(line).matches(record)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return field + "\t" + operator + "\t" + text(from) + "\t" + text(to) + "\t" + include;
    }

    private static String text(Object value) {
        return value == null ? "" : value instanceof Date ? String.valueOf(((Date) value).getTime()) : value.toString();
    }

    private static Condition parse(String line) {
        String[] parts = line.split("\t", -1);
        Operator operator = Operator.valueOf(parts[1]);
        return new Condition(Integer.parseInt(parts[0]), operator, value(operator, parts[2]), value(operator, parts[3]),
                Boolean.parseBoolean(parts[4]));
    }

    private static Object value(Operator operator, String text) {
        if (text.isEmpty() && operator != Operator.IS) {
            return null;
        }
        return operator == Operator.BETWEEN ? new Date(Long.parseLong(text))
                : operator == Operator.IN_DAYS ? Integer.valueOf(text) : text;
    }

    /** Whole days from the start of today to the start of the date's day (negative: before today). */
    static int daysFromToday(Date date) {
        GregorianCalendar today = new GregorianCalendar();
        CalendarUtil.truncate(today, false);
        GregorianCalendar day = new GregorianCalendar();
        day.setTime(date);
        CalendarUtil.truncate(day, false);
        return (int) Math.round((day.getTimeInMillis() - today.getTimeInMillis()) / (double) DAY);
    }

    private static LinkedList<Condition> list(int field, Operator operator, Object from, Object to, boolean include) {
        LinkedList<Condition> list = new LinkedList<Condition>();
        list.add(new Condition(field, operator, from, to, include));
        return list;
    }

    /** The records whose field's text is the value. */
    public static LinkedList<Condition> is(int field, Object value) {
        return list(field, Operator.IS, String.valueOf(value), null, true);
    }

    /** Dates from start to end. */
    public static LinkedList<Condition> between(Date start, Date end) {
        return range(start, end, true);
    }

    /** Dates before start or after end. */
    public static LinkedList<Condition> notBetween(Date start, Date end) {
        return range(start, end, false);
    }

    /** Dates from start to end (inside true), or outside them. */
    public static LinkedList<Condition> range(Date start, Date end, boolean inside) {
        return list(DataRecord.DATE, Operator.BETWEEN, start, end, inside);
    }

    /** As range, kept as days from today so that it moves with the day: kind 2 inside, 3 outside. */
    public static LinkedList<Condition> relativeRange(int kind, Date start, Date end) {
        return list(DataRecord.DATE, Operator.IN_DAYS, daysFromToday(start), daysFromToday(end), kind == 2);
    }

    /** Dates from start on (the end is left open). */
    public static LinkedList<Condition> span(Date start, Date end) {
        return list(DataRecord.DATE, Operator.BETWEEN, start, null, true);
    }

    /** As span, kept as days from today. */
    public static LinkedList<Condition> relativeSpan(Date start, Date end) {
        return list(DataRecord.DATE, Operator.IN_DAYS, daysFromToday(start), null, true);
    }

    /** The whole day of the date. */
    public static LinkedList<Condition> on(Date date) {
        GregorianCalendar start = new GregorianCalendar();
        start.setTime(date);
        CalendarUtil.truncate(start, false);
        return between(start.getTime(), new Date(start.getTimeInMillis() + DAY - 1));
    }

    /** The last 7 days, today included. */
    public static LinkedList<Condition> firstPreset() {
        return list(DataRecord.DATE, Operator.IN_DAYS, -6, 0, true);
    }

    /** The last 30 days, today included. */
    public static LinkedList<Condition> secondPreset() {
        return list(DataRecord.DATE, Operator.IN_DAYS, -29, 0, true);
    }

    /** The next 7 days, today included. */
    public static LinkedList<Condition> thirdPreset() {
        return list(DataRecord.DATE, Operator.IN_DAYS, 0, 6, true);
    }

    /** The next 30 days, today included. */
    public static LinkedList<Condition> fourthPreset() {
        return list(DataRecord.DATE, Operator.IN_DAYS, 0, 29, true);
    }

    /** Before today. */
    public static LinkedList<Condition> fifthPreset() {
        return list(DataRecord.DATE, Operator.IN_DAYS, null, -1, true);
    }

    /** After today. */
    public static LinkedList<Condition> sixthPreset() {
        return list(DataRecord.DATE, Operator.IN_DAYS, 1, null, true);
    }

    /** The records of a resource, or (group true) of each resource of the document's group of that name. */
    public static LinkedList<Condition> forResource(String name, boolean group, Document document) {
        LinkedList<Condition> list = new LinkedList<Condition>();
        for (String resource : group ? document.getGroupResources(name) : List.of(name)) {
            list.add(new Condition(DataRecord.RESOURCE, Operator.IS, resource, null, true));
        }
        return list;
    }
}
