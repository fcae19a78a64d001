package com.brabeza.spv;

import java.util.Calendar;

/**
 * The length of a date range, as a calendar field.
 */
public enum DateUnit {
    DAY(Calendar.DATE);

    final int field;

    DateUnit(int field) {
        this.field = field;
    }
}
