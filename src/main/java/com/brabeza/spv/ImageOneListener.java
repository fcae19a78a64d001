package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

/**
 * The preferences dialog's first image button: shows the first image.
 */
public class ImageOneListener implements ActionListener {
    public ImageOneListener(SettingsDialog owner) {
    }

    public void actionPerformed(ActionEvent event) {
        SettingsDialog.getIconLabel().setIcon(new ImageIcon(DisplayScale.getIconDir() + SettingsDialog.getIconKeyOne()));
    }
}
