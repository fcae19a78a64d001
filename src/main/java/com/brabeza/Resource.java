package com.brabeza;

/**
 * A resource that records are assigned to.
 */
public class Resource {
    private final String displayName;

    public Resource(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
