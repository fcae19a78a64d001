package com.brabeza.spv;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JOptionPane;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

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
        showMessage(Messages.getString("help.text"), Messages.getString("help.title") + " " + topic);
    }

    /**
     * @return whether the screen is scaled up.
     */
    public static boolean isLarge() {
        return AppEnvironment.getScaleFactor() > 1f;
    }

    /** A vertical space of the given height. */
    public static Component spacer(int height) {
        return Box.createVerticalStrut(height);
    }

    /** The vertical gap between two fields of a column. */
    public static Component createGap() {
        return Box.createVerticalStrut((int) scale(10f));
    }

    /** The horizontal space between two parts of a row. */
    public static Component createSpacer() {
        return Box.createHorizontalStrut((int) scale(5f));
    }

    /**
     * @return the folder the images are read from.
     */
    public static String getIconDir() {
        return getDocumentRoot() + "icons" + File.separator;
    }

    /**
     * @return the folder of the program's documentation: the folder it runs in.
     */
    public static String getDocumentRoot() {
        return System.getProperty("user.dir") + File.separator;
    }

    /**
     * Opens a document or folder with the desktop; where the desktop cannot, says so in the status line.
     */
    public static void openDocument(String path) {
        try {
            Desktop.getDesktop().open(new File(path));
        } catch (IOException | RuntimeException e) {
            MessageNotifier.showStatus(20, Messages.getString("document.cannotOpen") + " " + path);
        }
    }
}
