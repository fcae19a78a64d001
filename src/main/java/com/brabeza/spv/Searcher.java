package com.brabeza.spv;

import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import com.brabeza.Columns;
import com.brabeza.DataRecord;

/**
 * Finds the records of the searched document in which every word of the criteria stands (in any case).
 */
class Searcher {
    /** The words and the date format of the last search, for the results view. */
    String[] words = new String[0];
    DateFormat format;

    /**
     * @param scope 0 all columns, else the column before it in the table
     */
    Vector<DataRecord> search(String criteria, int scope, DateFormat format, SPVFrame context) {
        words = criteria.isEmpty() ? new String[0] : criteria.toLowerCase().split("\\s+");
        this.format = format;
        Vector<DataRecord> found = new Vector<DataRecord>();
        for (DataRecord rec : context.getTarget().getRecords()) {
            String text = text(rec, scope, format).toLowerCase();
            int matched = 0;
            for (String word : words) {
                matched += text.contains(word) ? 1 : 0;
            }
            if (matched > 0 && matched == words.length) {
                found.add(rec);
            }
        }
        return found;
    }

    /**
     * @return the record's values in the scope's columns, tab-separated, dates written in the format
     */
    static String text(DataRecord rec, int scope, DateFormat format) {
        StringBuilder text = new StringBuilder();
        for (Columns column : Columns.values()) {
            Object value = column.getField() < 0 ? null : rec.get(column.getField());
            if (value != null && (scope == 0 || scope == column.ordinal() + 1)) {
                text.append(value instanceof Date ? format.format((Date) value) : value).append('\t');
            }
        }
        return text.toString();
    }
}
