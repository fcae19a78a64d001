package com.brabeza.spv;

import javax.swing.JTextField;

/**
 * The note of the entry being entered: the main window shows its field.
 */
public class EntryNote {
    static final JTextField field = new JTextField();

    public static void setText(String text) {
        field.setText(text);
    }

    public static String getText() {
        return field.getText();
    }
}
