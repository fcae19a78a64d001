package com.brabeza.spv;

import java.util.List;
import java.util.Vector;

import com.brabeza.DataRecord;

/**
 * The records a search found, from the first to the last (-1: to the end).
 */
class SearchResults {
    final List<DataRecord> records;

    @SuppressWarnings("unchecked")
    SearchResults(Vector found, int first, int last) {
        records = found.subList(first, last < 0 ? found.size() : last);
    }
}
