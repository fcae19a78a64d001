package com.brabeza.spv;

import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;

/**
 * Facts of the machine the program runs on.
 */
public class AppEnvironment {
    /**
     * @return the folder the settings live in: the system property spv.config, else .spv in the user's home.
     */
    public static String getConfigDirectory() {
        return System.getProperty("spv.config", System.getProperty("user.home") + File.separator + ".spv");
    }

    /**
     * @return how much larger than 96 dots an inch the screen is; 1 at the least.
     */
    public static float getScaleFactor() {
        return Math.max(1f, Toolkit.getDefaultToolkit().getScreenResolution() / 96f);
    }

    public static JButton createButton(String text, ActionListener listener) {
        JButton button = new JButton(text);
        button.addActionListener(listener);
        return button;
    }

    /**
     * @return the folder the annotation icons are read from: the config directory.
     */
    public static String getResourcePath() {
        return getConfigDirectory() + File.separator;
    }

    /**
     * @return the window icon's file: icon.png in the config directory.
     */
    public static String getIconPath() {
        return getConfigDirectory() + File.separator + "icon.png";
    }

    /**
     * @return whether dialogs measured for Windows' fonts need more width: everywhere else.
     */
    public static boolean needsWidthCorrection() {
        return !System.getProperty("os.name").startsWith("Windows");
    }

    /**
     * @return whether the settings are locked: their folder is there but cannot be written.
     */
    public static boolean isLocked() {
        File directory = new File(getConfigDirectory());
        return directory.exists() && !directory.canWrite();
    }
}
