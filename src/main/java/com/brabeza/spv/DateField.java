package com.brabeza.spv;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A field for a date in the stored date format.
 */
public class DateField extends JTextField {
    public DateField(JPanel owner, String text) {
        super(text, 10);
    }
}
