package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.brabeza.Condition;
import com.brabeza.DataRecord;

/**
 * The type box's handler: the chosen type, or all types for the box's first label.
 */
class TypeFilterListener implements ActionListener {
    private final DateFilterToolBar toolBar;
    private final String allLabel;

    TypeFilterListener(DateFilterToolBar toolBar, String allLabel) {
        this.toolBar = toolBar;
        this.allLabel = allLabel;
    }

    public void actionPerformed(ActionEvent e) {
        Object item = toolBar.getTypeCombo().getSelectedItem();
        toolBar.applyFilterValue(FilterType.TYPE, allLabel.equals(item) ? null : Condition.is(DataRecord.TYPE, item));
    }
}
