package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.brabeza.Condition;
import com.brabeza.DataRecord;

/**
 * The status box's handler: the chosen status, or all statuses for the box's first label.
 */
class StatusFilterListener implements ActionListener {
    private final DateFilterToolBar toolBar;
    private final String allLabel;

    StatusFilterListener(DateFilterToolBar toolBar, String allLabel) {
        this.toolBar = toolBar;
        this.allLabel = allLabel;
    }

    public void actionPerformed(ActionEvent e) {
        Object item = toolBar.getStatusCombo().getSelectedItem();
        toolBar.applyFilterValue(FilterType.STATUS, allLabel.equals(item) ? null : Condition.is(DataRecord.STATUS, item));
    }
}
