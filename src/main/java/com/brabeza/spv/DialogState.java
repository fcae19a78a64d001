package com.brabeza.spv;

/**
 * Whether one of the filter's date dialogs is open.
 */
class DialogState {
    static boolean open;

    static boolean isOpen() {
        return open;
    }
}
