package com.brabeza.spv;

import com.brabeza.DateFormat;

/**
 * A date format of the table: its pattern, the pattern for month-first dates, and its number.
 */
public class FormatEntry {
    private final String pattern;
    private final String alternatePattern;

    public FormatEntry(String pattern, String alternatePattern, int id) {
        this.pattern = pattern;
        this.alternatePattern = alternatePattern;
    }

    /**
     * @return the pattern for the given date order.
     */
    public String format(String order) {
        return DateFormat.Order.MDY.name().equals(order) ? alternatePattern : pattern;
    }
}
