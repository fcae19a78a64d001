package com.brabeza.spv;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The preferences dialog's separator list: a changed separator rebuilds the list of date formats.
 */
public class DateSeparatorListener implements ItemListener {
    private String separator;

    public DateSeparatorListener(SettingsDialog owner, String separator) {
        this.separator = separator;
    }

    public void itemStateChanged(ItemEvent event) {
        if (event.getStateChange() == ItemEvent.SELECTED && !event.getItem().equals(separator)) {
            separator = (String) event.getItem();
            SettingsDialog.refreshDateFormats();
        }
    }
}
