package com.brabeza;

/**
 * The interval an amount is given per.
 */
public enum Interval {
    DAY, WEEK, MONTH, QUARTER, YEAR;

    public static Interval getInstance(int index) {
        return values()[index];
    }
}
