package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.Condition;
import com.brabeza.DataRecord;

/**
 * The level box's handler: the chosen level, or all levels for the box's first label; an emptied box chooses nothing.
 */
class LevelFilterAction extends AbstractAction {
    private final DateFilterToolBar toolBar;

    LevelFilterAction(DateFilterToolBar toolBar) {
        this.toolBar = toolBar;
    }

    public void actionPerformed(ActionEvent e) {
        Object item = toolBar.getLevelCombo().getSelectedItem();
        if (item == null) {
            return;
        }
        toolBar.applyFilterValue(FilterType.LEVEL,
                DateFilterToolBar.ALL_LEVELS.equals(item) ? null : Condition.is(DataRecord.LEVEL, item));
    }
}
