package com.brabeza.spv.data.shadowData;

/**
 * An annotation on a record: the name of its icon and its notes.
 */
public class Annotation {
    private final long id;
    private final String iconName;
    private final String notes;

    public Annotation(long id, String iconName, String notes) {
        this.id = id;
        this.iconName = iconName;
        this.notes = notes;
    }

    public long getId() {
        return id;
    }

    public String getIconName() {
        return iconName;
    }

    public String getNotes() {
        return notes;
    }
}
