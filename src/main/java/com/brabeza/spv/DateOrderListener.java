package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The preferences dialog's date order buttons: rebuild the list of date formats.
 */
public class DateOrderListener implements ActionListener {
    public DateOrderListener(SettingsDialog owner) {
    }

    public void actionPerformed(ActionEvent event) {
        SettingsDialog.refreshDateFormats();
    }
}
