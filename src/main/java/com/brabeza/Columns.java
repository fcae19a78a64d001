package com.brabeza;

/**
 * The columns of the record table, in their order, with the record field each shows.
 */
public enum Columns {
    LABEL(DataRecord.LABEL, Type.LABEL), MARK(-1, Type.MARK), DATE(DataRecord.DATE, Type.DATE),
    STATUS(DataRecord.STATUS, Type.TEXT), TYPE(DataRecord.TYPE, Type.TEXT), LEVEL(DataRecord.LEVEL, Type.TEXT),
    RESOURCE(DataRecord.RESOURCE, Type.TEXT), PAGE(DataRecord.PAGE, Type.PAGE), MARKS(DataRecord.MARKS, Type.NOTES);

    /** What a column holds. */
    public enum Type { TEXT, LABEL, MARK, PAGE, DATE, NOTES }

    private final int field;
    private final Type type;

    Columns(int field, Type type) {
        this.field = field;
        this.type = type;
    }

    public static Columns get(int column) {
        return values()[column];
    }

    public int getField() {
        return field;
    }

    public Type getType() {
        return type;
    }
}
