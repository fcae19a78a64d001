package com.brabeza.spv;

import java.awt.Color;

import javax.swing.text.DefaultHighlighter;

/**
 * Paints a highlight in one color (null: the component's selection color).
 */
public class ColorHighlightPainter extends DefaultHighlighter.DefaultHighlightPainter {
    public ColorHighlightPainter(Color color) {
        super(color);
    }
}
