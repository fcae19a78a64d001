package com.brabeza.spv;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Lets the focus leave a field only while it is empty or holds a number from min to max.
 */
public class RangeInputVerifier extends InputVerifier {
    private final int min;
    private final int max;

    public RangeInputVerifier(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public boolean verify(JComponent input) {
        String text = ((JTextComponent) input).getText();
        try {
            return text.length() == 0 || Double.parseDouble(text) >= min && Double.parseDouble(text) <= max;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
