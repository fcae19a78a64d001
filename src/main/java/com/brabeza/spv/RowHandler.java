package com.brabeza.spv;

import com.brabeza.DataRecord;

/**
 * What a double-click on a record's label does with the record.
 */
public interface RowHandler {
    void handle(DataRecord rec);
}
