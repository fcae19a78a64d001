package com.brabeza.spv;

import java.awt.Window;

import javax.swing.JPasswordField;

/**
 * A password field of a dialog.
 */
public class PasswordInputField extends JPasswordField {
    public PasswordInputField(Window owner, String text) {
        super(text);
    }
}
