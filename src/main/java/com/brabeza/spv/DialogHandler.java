package com.brabeza.spv;

/**
 * The value picker's handler; the picker makes one for itself.
 */
public class DialogHandler {
    DialogHandler(ValuePickerDialog dialog) {
    }
}
