package com.brabeza.spv;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Lets the focus leave a text field only while it holds a whole number in the range.
 */
class RangeInputVerifier extends InputVerifier {
    private final int min;
    private final int max;

    RangeInputVerifier(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public boolean verify(JComponent input) {
        try {
            int value = Integer.parseInt(((JTextField) input).getText());
            return value >= min && value <= max;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
