package com.brabeza.spv;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import com.brabeza.DocumentFormat;

/**
 * The date formats the program writes and reads dates in: the stored date format, on DateFormats2's table.
 */
public class DateFormats {
    public static SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat(PreferenceStore.dateFormat().getString());
    }

    public static String format(Date date) {
        return getDateFormat().format(date);
    }

    public static SimpleDateFormat forLocale(String locale) {
        return new SimpleDateFormat(PreferenceStore.dateFormat().getString(), Locale.forLanguageTag(locale));
    }

    /**
     * @return the pattern of the table's format with that number, for the date order.
     */
    public static String formatAt(int index, String order) {
        return DateFormats2.entry(index).format(order);
    }

    /**
     * @return the number of the table's format that is the stored date format, or -1.
     */
    public static int currentIndex() {
        for (int index = 0; index < DocumentFormat.values().length; index++) {
            if (formatAt(index, PreferenceStore.dateOrder().getString()).equals(PreferenceStore.dateFormat().getString())) {
                return index;
            }
        }
        return -1;
    }

    /**
     * @return today written in the table's default format for the date order.
     */
    public static String labelFor(String order) {
        return new SimpleDateFormat(DateFormats2.format(order)).format(new Date());
    }

    /**
     * @return the date written in each of the table's formats for the date order, by format number.
     */
    public static Vector<String> buildList(Date date, String order) {
        Vector<String> list = new Vector<String>();
        for (int index = 0; index < DocumentFormat.values().length; index++) {
            list.add(new SimpleDateFormat(formatAt(index, order)).format(date));
        }
        return list;
    }
}
