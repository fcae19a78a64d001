package com.brabeza.spv;

import javax.swing.JButton;
import javax.swing.JOptionPane;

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

    /** Shows a text in a message box with the given title. */
    public static void showMessage(String message, String title) {
        JOptionPane.showMessageDialog(SPVFrame.mainFrame, message, title, JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Shows the help on the topic in a message box.
     */
    public static void showHelp(String topic) {
        JOptionPane.showMessageDialog(SPVFrame.mainFrame, Messages.getString("help.text"),
                Messages.getString("help.title") + " " + topic, JOptionPane.INFORMATION_MESSAGE);
    }
}
