package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The preferences dialog's show-password box: shows or hides the password row.
 */
public class PasswordToggleListener implements ActionListener {
    public PasswordToggleListener(SettingsDialog owner) {
    }

    public void actionPerformed(ActionEvent event) {
        SettingsDialog.refreshPasswordRow();
    }
}
