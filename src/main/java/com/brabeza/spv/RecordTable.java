package com.brabeza.spv;

import javax.swing.JTable;

/**
 * The main window's table of records.
 */
public class RecordTable extends JTable {
    public RecordTable(DataSource dataSource) {
        super(dataSource);
    }
}
