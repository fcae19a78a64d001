package com.brabeza.spv;

/**
 * Holds a filter change back from the document while it is active; a plain flag with its default.
 */
class UpdateGuard {
    static boolean active;

    static boolean isActive() {
        return active;
    }
}
