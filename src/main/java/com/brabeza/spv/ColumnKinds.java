package com.brabeza.spv;

import com.brabeza.Columns;

/**
 * What a double-click on a cell opens, by the type of its column: 1 the row handler, 2 the page, 3 the day, 4 the notes.
 */
public class ColumnKinds {
    public static final int[] kinds = new int[Columns.Type.values().length];

    static {
        kinds[Columns.Type.LABEL.ordinal()] = 1;
        kinds[Columns.Type.PAGE.ordinal()] = 2;
        kinds[Columns.Type.DATE.ordinal()] = 3;
        kinds[Columns.Type.NOTES.ordinal()] = 4;
    }
}
