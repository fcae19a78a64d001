/*
 * Holds one record's values in a map keyed by the field numbers declared here. The index and the
 * removable flag are fixed at construction; fields are added or replaced through set and read back
 * through get.
 */
package com.brabeza;

import java.util.HashMap;

/**
 * One record of a document; its fields are read by number.
 */
public class DataRecord implements AnnotationTarget {
    public static final int STATUS = 0;
    public static final int TYPE = 1;
    public static final int DATE = 2;
    public static final int LEVEL = 3;
    public static final int RESOURCE = 4;
    public static final int PAGE = 6;
    public static final int LABEL = 7;
    public static final int MARKS = 186;
    public static final int COMMENTS = 187;
    /** The record's annotation (a com.brabeza.spv.data.shadowData.Annotation), if it has one. */
    public static final int ANNOTATION = 188;

    private final int index;
    private final boolean removable;
    /**
     * Only fields set so far are present, so get returns null for any other number, and setting a
     * number again replaces its value.
     */
    private final HashMap<Integer, Object> fields = new HashMap<Integer, Object>();

    public DataRecord(int index, boolean removable) {
        this.index = index;
        this.removable = removable;
    }

    public Object get(int field) {
        return fields.get(field);
    }

    public void set(int field, Object value) {
        fields.put(field, value);
    }

    public boolean isRemovable() {
        return removable;
    }

    public int getIndex() {
        return index;
    }
}
