package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

/**
 * The preferences dialog's third image button: shows the third image.
 */
public class ImageThreeListener implements ActionListener {
    public ImageThreeListener(SettingsDialog owner) {
    }

    public void actionPerformed(ActionEvent event) {
        SettingsDialog.getIconLabel().setIcon(new ImageIcon(DisplayScale.getIconDir() + SettingsDialog.getIconKeyThree()));
    }
}
