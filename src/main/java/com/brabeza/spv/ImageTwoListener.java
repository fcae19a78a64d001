package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

/**
 * The preferences dialog's second image button: shows the second image.
 */
public class ImageTwoListener implements ActionListener {
    public ImageTwoListener(SettingsDialog owner) {
    }

    public void actionPerformed(ActionEvent event) {
        SettingsDialog.getIconLabel().setIcon(new ImageIcon(DisplayScale.getIconDir() + SettingsDialog.getIconKeyTwo()));
    }
}
