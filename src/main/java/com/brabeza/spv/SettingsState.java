package com.brabeza.spv;

/**
 * A flow flag the value picker reads; nothing sets it.
 */
public class SettingsState {
    public static int state;
}
