package com.brabeza;

/**
 * How a condition checks a record's field.
 */
public enum Operator {
    /** Any value passes. */
    IS_ANY_VALUE,
    /** The field's text is the value. */
    IS,
    /** The date lies between two dates (a missing one leaves that side open). */
    BETWEEN,
    /** The date lies between two day counts from today (a missing one leaves that side open). */
    IN_DAYS
}
