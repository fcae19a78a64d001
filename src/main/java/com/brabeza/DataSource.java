package com.brabeza;

/**
 * Where new entries are checked against: the open document's records.
 */
public interface DataSource {
}
