package com.brabeza;

/**
 * A document's date format: which part comes first, the format number and the separator.
 */
public class DateFormat {
    /** The part of a date written first. */
    public enum Order { DMY, MDY, YMD }

    private final Order formatFirst;
    private final int value;
    private final String dateSeparator;

    public DateFormat(Order formatFirst, int value, String dateSeparator) {
        this.formatFirst = formatFirst;
        this.value = value;
        this.dateSeparator = dateSeparator;
    }

    public Order getFormatFirst() {
        return formatFirst;
    }

    public int getValue() {
        return value;
    }

    public String getDateSeparator() {
        return dateSeparator;
    }
}
