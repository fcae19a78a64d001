package com.brabeza.spv;

import java.awt.Color;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

/**
 * Simple highlighter
 *
 */
public class ColorHighlighter extends DefaultHighlighter {
    /**
     * A shared painter used when no color is given to the constructor.
     */
    protected static final Highlighter.HighlightPainter defaultPainter = new ColorHighlightPainter(null);

	// Painter to use for future highlights
	protected Highlighter.HighlightPainter painter;
	private static final String decoded = decodeString("".toCharArray()); //$NON-NLS-1$
    
	/**
	 * Constructs a new highlighter with given <code>color</code>.
	 */
	public ColorHighlighter(Color color) {
		this.painter = (color == null) ? defaultPainter : new ColorHighlightPainter(color);
	}

	/**
	 * Adds a highlight to the view, using the painter chosen in the constructor.
	 * @param p0 the start offset of the range to highlight >= 0
	 * @param p1 the end offset of the range to highlight >= p0
	 * 
	 * @return the tag for the highlight.
	 * @exception BadLocationException some portion of the specified range was not a valid part of the document. The location in the exception is the first bad position encountered.
	 */
	public Object addColorHighlight(int p0, int p1) throws BadLocationException {
		return addHighlight(p0, p1, painter);
	}

    /**
     * Only layered highlights are supported; turning them off throws.
     */
    @Override
	public void setDrawsLayeredHighlights(boolean newValue) {
    	if (!newValue) { 
    		 throw new IllegalArgumentException(decoded); 
    	 } 
   	 	 super.setDrawsLayeredHighlights(true); 
	}
	
	/**
	 * Decodes characters by XOR-ing each one with a rotating key.
	 * @param string encoded characters
	 * @return decoded string
	 */
	private static String decodeString(char[] string) {
	    for (int i = 0; i < string.length; i++) {
	    	int key;
	    	switch (i % 5) {
	    		case 0:
	    			key = 43;
	    			break;
	    		case 1:
	    			key = 57;
	    			break;
	    		case 2:
	    			key = 40;
	    			break;
	    		case 3:
	    			key = 20;
	    			break;
	    		default:
	    			key = 5;
	    			break;
	    	}
	    	string[i] ^= key;
	    }

		return new String(string).intern();
	}
}
