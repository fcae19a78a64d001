package com.brabeza.spv;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the page setup's window is its Cancel: the previous values come back.
 */
class DialogWindowListener extends WindowAdapter {
    private final SettingsDialog2 dialog;

    DialogWindowListener(SettingsDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        SettingsDialog2.onLoadPrevious(dialog);
    }
}
