package com.brabeza.spv;

import java.awt.Window;

import javax.swing.JTextField;

/**
 * A text field of a dialog.
 */
public class TextInputField extends JTextField {
    public TextInputField(Window owner, String text) {
        super(text);
    }
}
