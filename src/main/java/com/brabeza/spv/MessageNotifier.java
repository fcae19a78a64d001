/*
 * Sends user messages to modal message boxes over the main frame, or to the status line; show,
 * report and showWarning all pass through showMessage.
 */
package com.brabeza.spv;

import javax.swing.JOptionPane;

/**
 * Shows messages to the user: in a message box (level 10 information, 20 warning) or in the status line.
 */
public class MessageNotifier {
    public static void showMessage(int level, String message) {
        // Levels below 20 get the information icon, 20 and above the warning icon: 10 is
        // information, 20 and 30 warnings.
        JOptionPane.showMessageDialog(SPVFrame.mainFrame, message, Messages.getString("app.title"),
                level < 20 ? JOptionPane.INFORMATION_MESSAGE : JOptionPane.WARNING_MESSAGE);
    }

    public static void show(int level, String message) {
        showMessage(level, message);
    }

    public static void report(String message) {
        showMessage(10, message);
    }

    public static void showWarning(String message) {
        showMessage(20, message);
    }

    /**
     * Always uses the error icon, as it takes no level.
     */
    public static void showError(String message) {
        JOptionPane.showMessageDialog(SPVFrame.mainFrame, message, Messages.getString("app.title"),
                JOptionPane.ERROR_MESSAGE);
    }

    /**
     * The level is not used; each message replaces the status line's previous text.
     */
    public static void showStatus(int level, String message) {
        SPVFrame.statusLine.setText(message);
    }
}
