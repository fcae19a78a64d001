package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The page setup's Cancel button: brings back the previous values.
 */
class ResetActionListener implements ActionListener {
    private final SettingsDialog2 dialog;

    ResetActionListener(SettingsDialog2 dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog2.onLoadPrevious(dialog);
    }
}
