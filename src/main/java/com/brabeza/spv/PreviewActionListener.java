package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The page setup's Preview button: stores the fields and opens the print preview.
 */
class PreviewActionListener implements ActionListener {
    private final SettingsDialog2 dialog;

    PreviewActionListener(SettingsDialog2 dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog2.onPreview(dialog);
    }
}
