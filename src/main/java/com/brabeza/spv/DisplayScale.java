package com.brabeza.spv;

import javax.swing.JButton;

import java.awt.event.ActionListener;

/**
 * Sizes and parts of the user interface, scaled for the screen.
 */
public class DisplayScale {
    public static float scale(float size) {
        return size * AppEnvironment.getScaleFactor();
    }

    public static JButton createButton(String text, ActionListener listener) {
        return AppEnvironment.createButton(text, listener);
    }
}
