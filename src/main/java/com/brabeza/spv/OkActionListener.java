package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The page setup's OK button: applies the fields and stores them.
 */
class OkActionListener implements ActionListener {
    private final SettingsDialog2 dialog;

    OkActionListener(SettingsDialog2 dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog2.onApply(dialog);
    }
}
