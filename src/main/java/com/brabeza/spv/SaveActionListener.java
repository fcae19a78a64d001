package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The page setup's fourth button: stores the fields and prints.
 */
class SaveActionListener implements ActionListener {
    private final SettingsDialog2 dialog;

    SaveActionListener(SettingsDialog2 dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog2.onPrint(dialog);
    }
}
