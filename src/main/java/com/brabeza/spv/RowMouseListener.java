/*
 * Turns clicks on the main table into record actions: a single click passes view indexes to
 * RowActions.toggleRow, and a double click converts them to model indexes for RowActions.showCell.
 */
package com.brabeza.spv;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The record table's mouse handling: a click marks a record, a double-click opens a cell.
 */
class RowMouseListener extends MouseAdapter {
    @Override
    public void mouseClicked(MouseEvent e) {
        int row = SPVFrame.table.rowAtPoint(e.getPoint());
        int column = SPVFrame.table.columnAtPoint(e.getPoint());
        // A click outside any cell yields -1 and is ignored.
        if (row < 0 || column < 0) {
            return;
        }
        if (e.getClickCount() == 1) {
            RowActions.toggleRow(SPVFrame.dataSource, SPVFrame.table, row, column);
        } else if (e.getClickCount() == 2) {
            RowActions.showCell(SPVFrame.dataSource, SPVFrame.dataSource.toModelRow(row),
                    SPVFrame.table.convertColumnIndexToModel(column), SPVFrame.rowHandler,
                    SPVFrame.getDocument().getDisplayName());
        }
    }
}
