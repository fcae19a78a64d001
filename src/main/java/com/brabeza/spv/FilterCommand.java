package com.brabeza.spv;

/**
 * A filter for the document that the key names, as the main window runs it.
 */
class FilterCommand {
    final String key;
    final Setting filter;

    FilterCommand(String key, Setting filter) {
        this.key = key;
        this.filter = filter;
    }
}
