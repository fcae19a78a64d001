package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The preferences dialog's no-image button: shows no image.
 */
public class ImageNoneListener implements ActionListener {
    public ImageNoneListener(SettingsDialog owner) {
    }

    public void actionPerformed(ActionEvent event) {
        SettingsDialog.getIconLabel().setIcon(null);
    }
}
