package com.brabeza.spv;

/**
 * Holds the filter boxes' changes back from the document while it is active: while a document opens.
 */
class UpdateGuard {
    static boolean active;

    static boolean isActive() {
        return active;
    }
}
