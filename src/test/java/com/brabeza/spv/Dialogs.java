package com.brabeza.spv;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Test help for modal dialogs: runs what opens one and hands the dialog over.
 */
final class Dialogs {
    /** Runs the action on the event thread and waits for the dialog it opens, which stays open. */
    static JDialog open(Runnable action) throws Exception {
        EventQueue.invokeLater(action);
        for (int i = 0; i < 200; i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    return (JDialog) window;
                }
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no dialog opened");
    }

    /** Runs the action, closes the message box it shows and waits until the action is done; returns the message. */
    static String message(Runnable action) throws Exception {
        JDialog dialog = open(action);
        JOptionPane pane = find(dialog, JOptionPane.class);
        EventQueue.invokeAndWait(dialog::dispose);
        idle();
        return String.valueOf(pane.getMessage());
    }

    /** The first component of the given class inside the container. */
    static <T> T find(Container container, Class<T> type) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the event thread has done what was queued. */
    static void idle() throws Exception {
        EventQueue.invokeAndWait(() -> { });
    }
}
