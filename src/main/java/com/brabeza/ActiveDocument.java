package com.brabeza;

/**
 * The document open in the main window.
 */
public interface ActiveDocument {
    String getDisplayName();

    DateFormat getFormat();
}
