package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The date box's handler: the range of the chosen date choice, counted from today.
 */
class DateFilterListener implements ActionListener {
    private final DateFilterToolBar toolBar;

    DateFilterListener(DateFilterToolBar toolBar, String allLabel) {
        this.toolBar = toolBar;
    }

    public void actionPerformed(ActionEvent e) {
        toolBar.selectDateRange("", null);
    }
}
