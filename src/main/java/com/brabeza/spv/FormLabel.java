package com.brabeza.spv;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

/**
 * A label of a form, of the given size and font.
 */
public class FormLabel extends JLabel {
    public FormLabel(String text, Dimension size, Font font) {
        super(text);
        setPreferredSize(size);
        setFont(font);
    }
}
