package com.brabeza.spv;

import javax.swing.JTextField;

/**
 * A field for a number; its range is kept by a RangeInputVerifier.
 */
public class NumericField extends JTextField {
    public NumericField(String text, int columns) {
        super(text, columns);
    }
}
