package com.brabeza.spv;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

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
}
