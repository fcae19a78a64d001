package com.brabeza.spv;

import com.brabeza.DataRecord;

/**
 * Brings the table's picture of a changed record up to date.
 */
public class RecordCache {
    private static final RecordCache cache = new RecordCache();

    public static RecordCache get() {
        return cache;
    }

    public void update(DataRecord rec) {
        SPVFrame.table.repaint();
    }
}
